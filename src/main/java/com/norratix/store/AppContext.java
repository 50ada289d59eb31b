package com.norratix.store;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.norratix.store.utils.ImageLoaderHelper;

/**
 * The Application (android:name=".AppContext" in the manifest): the process-wide context that
 * the code reaches statically, the app's own package info, the shared image loader, and the count
 * of unread calls that the watch is told about.
 */
public class AppContext extends Application {
    private static AppContext instance;
    private int unreadCallCount = 0;
    private ImageLoaderHelper imageLoader;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Thread.setDefaultUncaughtExceptionHandler(CrashHandler.create());
    }

    public static AppContext getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }

    public static Context c() {
        return instance;
    }

    // The app's own package info, or a blank one when the package manager does not know it.
    public PackageInfo getPackageInfo() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return new PackageInfo();
        }
    }

    public synchronized ImageLoaderHelper getImageLoader() {
        if (imageLoader == null) {
            imageLoader = new ImageLoaderHelper(this);
        }
        return imageLoader;
    }

    public ImageLoaderHelper getImageManager() {
        return getImageLoader();
    }

    public int getUnreadCallCount() {
        return unreadCallCount;
    }

    public void setUnreadCallCount(int count) {
        unreadCallCount = count;
    }
}
