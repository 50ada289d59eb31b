/*
 * Static helpers around PackageManager. launchApp starts a package's launch intent. The version
 * readers return versionCode and use -1 for null input, a missing package or an unreadable file.
 * openApp, getInstalledVersion and getApkVersionCode only forward to launchApp,
 * getInstalledVersionCode and getAppVersionCode, so each pair gives the same result. Callers must
 * test for -1 before treating a value as a real version.
 */
package com.norratix.store.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * Starts installed apps and reads the version codes of installed packages and apk files.
 */
public class AppLauncher {

    // Opens the package's launcher activity; nothing happens when it has none.
    public static void launchApp(Context context, String packageName) {
        if (context == null || packageName == null) {
            return;
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            // The context may not be an Activity, and starting an activity from a non-Activity
            // context requires the new-task flag.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public static void openApp(Context context, String packageName) {
        launchApp(context, packageName);
    }

    // -1 when the package is not installed.
    public static int getInstalledVersionCode(Context context, String packageName) {
        if (context == null || packageName == null) {
            return -1;
        }
        try {
            // Flags 0 asks for no extra package details, which is enough to read versionCode.
            return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }

    public static int getInstalledVersion(Context context, String packageName) {
        return getInstalledVersionCode(context, packageName);
    }

    // -1 when the file is no readable apk.
    public static int getAppVersionCode(Context context, String apkPath) {
        if (context == null || apkPath == null) {
            return -1;
        }
        // getPackageArchiveInfo parses the apk file without installing it and returns null when
        // the file cannot be parsed.
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apkPath, 0);
        return info == null ? -1 : info.versionCode;
    }

    public static int getApkVersionCode(Context context, String apkPath) {
        return getAppVersionCode(context, apkPath);
    }

    /**
     * Returns the running device's API level.
     */
    public static int getSdkVersion(Context context) {
        return Build.VERSION.SDK_INT;
    }
}
