package com.norratix.store.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class TopicUrls {

    public static String getTopicTypeUrl() {
        return "http://api.appstore.example/v2/topic/GetTopicType".replace(" ", "");
    }

    /**
     * 接口含义：获取帖子列表
     *
     * @param pageIndex ： 页码
     * @param pageSize  ： 每页数量
     * @param fid       ： 板块标签
     */
    public static String getDataListUrl(String userId, int pageIndex, int pageSize, int fid) {
        return ("http://api.appstore.example/v2/Topic/GetDataList?userId=" + userId
                + "&fid=" + fid + "&pageIndex=" + pageIndex + "&pageSize=" + pageSize).replace(" ", "");
    }

    /**
     * 接口含义：搜索帖子列表
     *
     * @param key       ： 搜索关键字
     * @param pageIndex ： 页码
     * @param pageSize  ： 每页数量
     * @param fid       ： 板块标签
     */
    public static String getTopicListUrl(String key, int pageIndex, int pageSize, int fid) {
        return ("http://api.appstore.example/v2/Topic/GetTopicList?key=" + key + "&fid=" + fid + "&pageIndex=" + pageIndex + "&pageSize=" + pageSize).replace(" ", "");
    }

    /**
     * 接口含义：获取板块列表
     */
    public static String getForumListUrl() {
        return "http://api.appstore.example/v2/Topic/GetForumList".replace(" ", "");
    }

    /**
     * 接口含义：获取帖子详情列表
     *
     * @param key       ： 关键字
     * @param pageIndex ： 页码
     * @param pageSize  ： 每页数量
     * @param posterId  ： 对应posterId参数
     * @param ordinalId ： 对应orderState参数
     * @param uid       ： 用户id
     */
    public static String getPostDetailUrl(String key, int pageIndex, int pageSize, int posterId, int ordinalId, int uid) {
        try {
            key = URLEncoder.encode(key, "Utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return ("http://api.appstore.example/v2/Topic/GetPostDetailList?userId=" + uid + "&key=" + key + "&pageIndex=" + pageIndex + "&pageSize=" + pageSize + "&posterId=" + posterId + "&orderState=" + ordinalId).replace(" ", "");
    }

    /**
     * 接口含义：获取回帖列表
     *
     * @param tid      ： 帖子id
     * @param page     ： 页码
     * @param pageSize ： 每页数量
     * @param posterId ： 对应posterId参数
     * @param fid      ： 对应orderState参数
     */
    public static String getPostPageUrl(int tid, int page, int pageSize, int posterId, int fid) {
        return ("http://api.appstore.example/v2/Topic/GetPostPageList?tid=" + tid + "&pageIndex=" + page + "&pageSize=" + pageSize + "&posterId=" + posterId + "&orderState=" + fid).replace(" ", "");
    }

    /**
     * 接口含义：发表帖子
     */
    public static String getPostTopicUrl() {
        return "http://api.appstore.example/Post/PostTopic".replace(" ", "");
    }

    /**
     * 接口含义：发表回复
     */
    public static String getPostReplyUrl() {
        return "http://api.appstore.example/Post/PostReply".replace(" ", "");
    }

    /**
     * 接口含义：获取个人消息
     *
     * @param userId ： 用户id
     * @param page   ： 页码
     * @param size   ： 每页数量
     */
    public static String getMessageListUrl(String userId, int page, int size) {
        return ("http://api.appstore.example/v2/Topic/GetMessagePageList?userId=" + userId + "&pageIndex=" + page + "&pageSize=" + size + "&type=2").replace(" ", "");
    }

    /**
     * 接口含义：获取系统消息
     *
     * @param page ： 页码
     * @param size ： 每页数量
     */
    public static String getSystemMessageUrl(int page, int size) {
        return ("http://api.appstore.example/v2/Topic/GetSysytemMessagePageList?pageIndex=" + page + "&pageSize=" + size + "&type=1").replace(" ", "");
    }

    /**
     * 接口含义：获取个人私信列表
     *
     * @param uid  ： 用户id
     * @param page ： 页码
     * @param size ： 每页数量
     */
    public static String getPrivateLetterListUrl(String uid, int page, int size) {
        return ("http://api.appstore.example/v2/Topic/GetPrivateLetterList?userId=" + uid + "&pageIndex=" + page + "&pageSize=" + size).replace(" ", "");
    }

    /**
     * 接口含义：获取与某个用户的私信列表
     *
     * @param uid   ： 用户id
     * @param page  ： 页码
     * @param size  ： 每页数量
     * @param magic ： 查询用户的id
     */
    public static String getUserPrivateLetterUrl(String uid, int page, int size, int magic) {
        return ("http://api.appstore.example/v2/Topic/GetUserPrivateLetter?userId=" + uid + "&receiveUserId=" + magic + "&pageIndex=" + page + "&pageSize=" + size).replace(" ", "");
    }

    /**
     * 接口含义：论坛登陆接口
     *
     * @param userid   ： 当前应用系统内部唯一码
     * @param password ： 密码
     */
    public static String getSignInUrl(String userid, String password) {
        try {
            password = URLEncoder.encode(password, "Utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return ("http://api.appstore.example/v2/Topic/Sigin?userid=" + userid + "&password=" + password).replace(" ", "");
    }

    /**
     * 接口含义：论坛上传图片
     *
     * @param userId ： 当前应用系统内部唯一码
     */
    public static String getUploadPicUrl(String userId) {
        return ("http://api.appstore.example/Post/UploadPic?userId=" + userId).replace(" ", "");
    }

    /**
     * 接口含义：根据标签获取新闻
     *
     * @param key          ： 关键字
     * @param pageIndex    :页码
     * @param pageSize     ：每页数量
     * @param isNextNews   ：对应isNextNews参数
     */
    public static String getNewsDetailListUrl(String key, int pageIndex, int pageSize, int isNextNews) {
        try {
            key = URLEncoder.encode(key, "Utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "http://api.appstore.example/v2/news/getnewsdetaillist?key=" + key + "&pageIndex=" + pageIndex + "&pageSize=" + pageSize + "&isNextNews=" + isNextNews;
    }
}
