/*
 * Keeps one badge count in memory for the process and sends every change as a broadcast. The
 * broadcast carries the count, the app's package and, when the package has a launcher activity,
 * that activity's class name. Every getInstance call returns the same object.
 */
package com.norratix.store.utils.badge;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * The unread-message count on the app's launcher icon, sent as the launchers' badge broadcast.
 */
public class BadgeManager {
    private static BadgeManager instance;
    private final Context context;
    private int count;

    private BadgeManager(Context context) {
        // The application context is kept so the singleton never holds an activity alive.
        this.context = context.getApplicationContext();
    }

    /**
     * Synchronized so that two first calls still create a single instance; only the first caller's
     * context is ever used.
     */
    public static synchronized BadgeManager getInstance(Context context) {
        if (instance == null) {
            instance = new BadgeManager(context);
        }
        return instance;
    }

    public int getCount() {
        return count;
    }

    public void setBadgeCount(int count) {
        // Negative counts are clamped, e.g. -3 is stored and sent as 0.
        this.count = Math.max(0, count);
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ComponentName component = launch == null ? null : launch.getComponent();
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", this.count);
        intent.putExtra("badge_count_package_name", context.getPackageName());
        // Without a launch intent for the package, the class name is left out and only the count
        // and package are sent.
        if (component != null) {
            intent.putExtra("badge_count_class_name", component.getClassName());
        }
        context.sendBroadcast(intent);
    }

    public void setCount(int count) {
        setBadgeCount(count);
    }
}
