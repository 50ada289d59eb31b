/*
 * Builds GET URLs for the store's app, facer, home, search, special-topic and account endpoints,
 * plus fixed links for the help pages and for user-data posts. Most builders append the device
 * query fragment from CommonParams.getDeviceParams, and several add the unique id from
 * StoreUtils.getOrCreateUniqueId. Each result is a plain string that the caller passes to
 * ApiRequests or opens directly. Where replace(" ", "") is applied, it strips spaces from the
 * whole assembled URL, not only from the appended values.
 */
package com.norratix.store.http;

import android.content.Context;
import android.util.Log;

import com.norratix.store.utils.LocaleUtils;
import com.norratix.store.utils.StoreUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class AppUrls {

    /**
     * 获取用户信息
     */
    public static String getAccountUrl(int uid) {
        return ("http://api.appstore.example/v2/account/get?uid=" + uid).replace(" ", "");
    }

    /**
     * 获取表盘详情
     */
    public static String getFacerUrl(Context context, int facerId) {
        // Any space left in the URL is removed here, although getDeviceParams has already turned
        // spaces in device values into underscores.
        return ("http://api.appstore.example/v2/facer/get?id=" + facerId
                + CommonParams.getDeviceParams(context)).replace(" ", "");
    }

    /**
     * 获取应用详情
     */
    public static String getAppDetailUrl(Context context, int appId) {
        // No space removal is applied here. The device fragment already has underscores in place
        // of spaces, while the unique id and the MAC address are appended exactly as returned.
        return "http://api.appstore.example/v2/apps/detail?applicationId=" + appId
                + "&uniqueId=" + StoreUtils.getOrCreateUniqueId(context)
                + "&mac=" + StoreUtils.getWifiMacAddress(context)
                + CommonParams.getDeviceParams(context);
    }

    /**
     * 首页列表
     */
    public static String getHomeDataUrl(Context context, int appCount, int facerCount,
                                        String referer, String userId) {
        // The language is zh only for a Chinese locale; every other locale sends en.
        String lang = LocaleUtils.isChineseLocale(context) ? "zh" : "en";
        // referer is appended directly after the uuid value, so the caller must pass it starting
        // with & or as an empty string. userId is inserted as given.
        String url = "http://api.appstore.example/v2/apps/GetHomeData?packagename="
                + "com.norratix.store" + "&language=" + lang
                + "&userid=" + userId + "&appCount=" + appCount + "&facerCount=" + facerCount
                + CommonParams.getDeviceParams(context)
                + "&uuid=" + StoreUtils.getOrCreateUniqueId(context)
                + referer;
        return url.replace(" ", "");
    }

    public static String getLightHomeDataUrl(Context context, int appCount) {
        String lang = LocaleUtils.isChineseLocale(context) ? "zh" : "en";
        // Calls the same endpoint as getHomeDataUrl but without package name, user id, facer count
        // or referer, and with a fixed page size of 12.
        String url = "http://api.appstore.example/v2/apps/GetHomeData?language="
                + lang + "&pagesize=12&appCount=" + appCount
                + CommonParams.getDeviceParams(context)
                + "&uuid=" + StoreUtils.getOrCreateUniqueId(context);
        return url.replace(" ", "");
    }

    /**
     * 全部列表
     */
    public static String getAppSimpleListUrl(Context context, int pageIndex, int cateId) {
        // pageindex and category are appended as given, and the page size is fixed at 12.
        return "http://api.appstore.example/v2/apps/SimpleList?pageindex=" + pageIndex + "&pagesize=12&category=" + cateId
                + CommonParams.getDeviceParams(context);
    }

    /**
     * 搜索
     */
    public static String getSearchUrl(Context context, String key) {
        try {
            // Charset names are case-insensitive, so Utf-8 selects UTF-8. Encoding turns spaces
            // into +, so the later space removal leaves the key intact; for example, "a b" becomes
            // a+b. On UnsupportedEncodingException the raw key is used.
            key = URLEncoder.encode(key, "Utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String url = "http://api.appstore.example/v2/apps/SearchData?"
                + "key=" + key + CommonParams.getDeviceParams(context);
        // Logs the final URL at error level with an empty tag on every search.
        Log.e("", "-----search url:" + url.replace(" ", "") + "---------------");
        return url.replace(" ", "");
    }

    /**
     * 推荐应用
     */
    public static String getRecommendAppsUrl(Context context, int currentPage) {
        // Recommendation pages use a fixed size of 20, while the list and special-topic pages use
        // 12.
        return ("http://api.appstore.example/v2/Apps/Recommend?packagename=" +
                "com.norratix.store" + "&pageindex=" + currentPage +
                "&pagesize=20" + CommonParams.getDeviceParams(context)).replace(" ", "");
    }

    /**
     * 推荐表盘
     */
    public static String getRecommendFacersUrl(Context context, int currentPage) {
        return ("http://api.appstore.example/v2/Facer/Recommend?packagename=" +
                "com.norratix.store" + "&pageindex=" + currentPage +
                "&pagesize=20" + CommonParams.getDeviceParams(context)).replace(" ", "");
    }

    /**
     * 专题活动的应用
     */
    public static String getSpecialAppsUrl(Context context, int pageIndex, int specialId) {
        // specialId selects the topic, and results come in pages of 12.
        return ("http://api.appstore.example/v2/SpecialTopic/GetApps?pageindex=" + pageIndex + "&pagesize=12&specialId=" + specialId
                + CommonParams.getDeviceParams(context)).replace(" ", "");
    }

    /**
     * 专题活动的表盘
     */
    public static String getSpecialFacersUrl(Context context, int pageIndex, int specialId) {
        return ("http://api.appstore.example/v2/SpecialTopic/GetFacers?pageindex=" + pageIndex + "&pagesize=12&specialId=" + specialId
                + CommonParams.getDeviceParams(context)).replace(" ", "");
    }

    /**
     * 专题活动的网址
     */
    public static String getSpecialWebsUrl(Context context, int pageIndex, int specialId) {
        // No pagesize parameter is sent for webs, unlike the apps and facers variants.
        return ("http://api.appstore.example/v2/SpecialTopic/GetWebs?pageindex=" + pageIndex + "&specialId=" + specialId
                + CommonParams.getDeviceParams(context)).replace(" ", "");
    }

    /**
     * code is appended without encoding or space removal.
     */
    public static String getWdnaUrl(Context context, String code) {
        return "http://api.appstore.example/v2/Wdna/get?code=" + code
                + CommonParams.getDeviceParams(context);
    }

    public static String getHelpUrl() {
        return "http://help.watchhub.example";
    }

    public static String getPrivacyUrl() {
        // Derived from getHelpUrl, so changing the help host also moves the privacy and policy
        // pages.
        return getHelpUrl() + "/about/privacy";
    }

    public static String getPolicyUrl() {
        return getHelpUrl() + "/about/policies";
    }

    public static String getFeedbackUrl() {
        return "http://api.appstore.example/api/AddFeedback";
    }

    public static String getWeiboUrl() {
        return "http://weibo.com/1000000000";
    }

    public static String getForumUrl() {
        return "http://bbs.watchhub.example";
    }

    public static String getSaveUserInfoUrl() {
        return "http://api.appstore.example/post/SaveUserInfo".replace(" ", "");
    }

    public static String getPostUserStepsUrl() {
        return "http://api.appstore.example/post/PostUserSteps".replace(" ", "");
    }

    public static String getPostHeartRatesUrl() {
        return "http://api.appstore.example/post/PostHeartRates".replace(" ", "");
    }

    public static String getMyTopicListUrl(Context context, int uid, int p) {
        // p is the page index, and the page size is fixed at 12. No device parameters are added.
        return ("http://api.appstore.example/v2/topic/GetMyTopicList?pageIndex=" + p
                + "&pageSize=12&uid=" + uid).replace(" ", "");
    }
}
