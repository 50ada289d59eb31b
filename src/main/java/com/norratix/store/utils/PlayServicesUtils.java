/*
 * Compares version codes of apps in AppData's pending task list with what is on the device.
 * compareInstalledVersion checks an installed package through AppLauncher, while
 * isPackageNeedsUpdate checks a local apk from StoreUtils.buildApkPath; both find the server entry
 * through findAppByAppId. getDownloadState and isDownloadFinished pass straight through to them.
 */
package com.norratix.store.utils;

import android.content.Context;

import com.norratix.store.AppData;
import com.norratix.store.bean.DownloadAppInfo;

public class PlayServicesUtils {

    private static PlayServicesUtils instance = new PlayServicesUtils();

    private static String installerPackage = "com.muzhiwan.gsfinstaller";
    private static boolean initialized = false;
    private String gmsPackage = "com.google.android.gms";

    private PlayServicesUtils(){};

    /**
     * Returns 0 for a null context, an app id not in the pending list or a package that is not
     * installed. It returns 1 when the server version code is higher than the installed one and 2
     * otherwise; for example, server 12 over installed 10 gives 1, and equal codes give 2.
     */
    public static int compareInstalledVersion(Context context, int appId) {
        if (context == null) return 0;
        DownloadAppInfo app = findAppByAppId(appId);
        if (app == null) {
            return 0;
        }
        String packageName = StoreUtils.getPackageNameById(appId);
        // Any package name containing the fixed services package string is replaced by that string
        // before the installed version is read.
        if (packageName != null && packageName.contains("com.google.android.gms"))
            packageName = "com.google.android.gms";
        int versionCode = AppLauncher.getInstalledVersionCode(context, packageName);
        if (versionCode == -1) {
            return 0;
        }

        if(app.getVersionCode() > versionCode) {
            return 1;
        }
        return 2;
    }

    public static DownloadAppInfo findAppByAppId(int appId) {
        DownloadAppInfo app = null;
        // Scans linearly in list order, casting each element to DownloadAppInfo; the first
        // matching item id wins, and no match gives null.
        for(int i = 0; i < AppData.getInstance().pendingTaskList.size(); i++) {
            if(((DownloadAppInfo) AppData.getInstance().pendingTaskList.get(i)).getItemId() == appId) {
                app = (DownloadAppInfo) AppData.getInstance().pendingTaskList.get(i);
                break;
            }
        }
        return app;
    }

    /**
     * True when the context is non-null and StoreUtils does not report the fixed services package
     * as a system package; a null context gives false.
     */
    public static boolean isGmsNotInstalled(Context context) {
        return context != null && !StoreUtils.isSystemPackage(context.getPackageManager(), "com.google.android.gms");
    }

    public static boolean isPackageNeedsUpdate(Context context, int itemId) {
        //本地apk版本不低于服务器版本时返回true
        //服务器版本不存在时，本地apk存在即返回true
        boolean flag = true;
        String contentPath = StoreUtils.buildApkPath(itemId);
        DownloadAppInfo app = null;
        // The lookup is skipped when the pending list is null, which leaves the server version at
        // -1.
        if (AppData.getInstance().pendingTaskList != null) {
            app = findAppByAppId(itemId);
        }
        // -1 marks a missing version on either side. For example, local 5 with server 5 gives true
        // and local 4 with server 5 gives false; with no local apk the result is false whatever
        // the server holds.
        int serverVersion = (app != null) ? app.getVersionCode() : -1;
        int localVerion = contentPath != null ? AppLauncher.getAppVersionCode(context, contentPath) : -1;

        //两个版本号都存在
        if(-1 != localVerion && -1 != serverVersion)
        {
            //本地版本低于服务器版本
            if(localVerion < serverVersion)
                flag = false;
            //本地版本不低于服务器版本
            else
                flag = true;
        }
        //有一个不存在，或两个都不存在
        else
        {
            //服务器版本存在（本地版本不存在）
            if(-1 != serverVersion)
                flag = false;
            //只有本地版本存在
            else if(-1 != localVerion)
                flag = true;
            //两个都不存在
            else
                flag = false;
        }
        return flag;
    }

    // The download list's names: install state (0 none, 1 update, 2 installed) and a finished apk.
    public static int getDownloadState(Context context, int appId) {
        return compareInstalledVersion(context, appId);
    }

    public static boolean isDownloadFinished(Context context, int appId) {
        return isPackageNeedsUpdate(context, appId);
    }
}
