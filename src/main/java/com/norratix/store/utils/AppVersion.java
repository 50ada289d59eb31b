/*
 * Reads the app's version name and code from the package manager into static fields, which callers
 * read after loadVersionInfo has run.
 */
package com.norratix.store.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class AppVersion {
    public static AppVersion instance = null;
    public static String versionName;
    public static int versionCode;
    /**
     * Each call replaces instance with a new object. If the package lookup fails, the static
     * fields keep their earlier values, which are null and 0 before any successful call.
     */
    public static AppVersion loadVersionInfo(Context context){
        instance = new AppVersion();
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
            versionCode = pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return instance;
    }
}
