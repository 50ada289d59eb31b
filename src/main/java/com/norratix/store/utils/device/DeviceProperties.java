/*
 * The fields stay null or zero until load has run once with a context. After that they keep the
 * values read at that time, and a later load overwrites them.
 */
package com.norratix.store.utils.device;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

/**
 * The device's build and screen properties, read by load() into static fields that the request
 * parameters and feedback forms send.
 */
public class DeviceProperties {
    public static String brand;
    public static String model;
    public static String board;
    public static String osRelease;
    public static String releaseVersion;
    public static int releaseVersionCode;
    public static String sdkVersion;
    public static float density;
    public static int wPix;
    public static int hPix;
    public static String resolution;

    public static void load(Context context) {
        brand = Build.BRAND;
        model = Build.MODEL;
        board = Build.BOARD;
        osRelease = Build.VERSION.RELEASE;
        // osRelease and releaseVersion hold the same version string, and sdkVersion is
        // releaseVersionCode as text.
        releaseVersion = Build.VERSION.RELEASE;
        releaseVersionCode = Build.VERSION.SDK_INT;
        sdkVersion = String.valueOf(Build.VERSION.SDK_INT);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        density = metrics.density;
        wPix = metrics.widthPixels;
        hPix = metrics.heightPixels;
        // Reflects the orientation at load time, e.g. 1080x1920 in portrait and 1920x1080 in
        // landscape.
        resolution = wPix + "x" + hPix;
    }

    public static void loadDeviceInfo(Context context) {
        load(context);
    }
}
