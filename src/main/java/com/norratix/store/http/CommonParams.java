/*
 * Builds query-string fragments that describe the device, for appending to store URLs. Each method
 * creates a DeviceInfo, calls load(context), and then reads static fields of DeviceInfo, so load
 * must run first for those values to be current. A null context yields an empty string in every
 * method.
 */
package com.norratix.store.http;

import android.content.Context;

import com.norratix.store.utils.AppLauncher;
import com.norratix.store.utils.StoreUtils;
import com.norratix.store.utils.device.DeviceInfo;

public class CommonParams {

    public static String getDeviceParams(Context context) {
        if (context == null) return "";
        String params = "";

        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.load(context);
        // The fragment starts with & so it can follow an existing query. Both device and model
        // carry DeviceInfo.model, and ip is always sent empty.
        params = "&device=" + DeviceInfo.model
                + "&board=" + DeviceInfo.board
                + "&model=" + DeviceInfo.model
                + "&brand=" + DeviceInfo.brand
                + "&density=" + DeviceInfo.density
                + "&hPix=" + DeviceInfo.hPix
                + "&wPix=" + DeviceInfo.wPix
                + "&releaseVersionCode=" + DeviceInfo.releaseVersionCode
                + "&releaseVersion=" + DeviceInfo.releaseVersion
                + "&resolution=" + DeviceInfo.resolution
                + "&sdkVersion=" + AppLauncher.getSdkVersion(context)
                + "&ip=";
        // Every space becomes an underscore; for example, a model "A B" is sent as A_B.
        return params.replace(" ", "_");// 处理部分手机名字有空格的问题
    }

    public static String getRefererParams(Context context, String origin) {
        if (context == null) return "";
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.load(context);
        // Unlike getDeviceParams, this fragment has no leading & and no space replacement, and
        // origin is appended as given.
        String params = "resolution=" + DeviceInfo.resolution
                + "&sdkversion=" + AppLauncher.getSdkVersion(context)
                + "&uuid=" + StoreUtils.getOrCreateUniqueId(context)
                + "&refer=" + origin;

        return params;
    }

    /**
     * 专题类别表
     *
     * @param isFromRoot 对应root参数
     */
    public static String getSpecialListUrl(Context context, boolean isFromRoot) {
        if (context == null) return "";
        String url = "";
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.load(context);
        // root is 1 when isFromRoot is true and 0 otherwise.
        url = "http://api.appstore.example/v2/Apps/GetSpecialList?"
                + "brand=" + DeviceInfo.brand
                + "&model=" + DeviceInfo.model
                + "&root=" + (isFromRoot ? 1 : 0);
        return url.replace(" ", "_");// 处理部分手机名字有空格的问题
    }
}
