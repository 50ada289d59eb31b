/*
 * Leaves the splash screen by starting MainActivity and then finishing the splash, so going back
 * does not return to it.
 */
package com.norratix.store.ui;

import android.content.Intent;

import com.norratix.store.MainActivity;

class SplashLaunchRunnable implements Runnable {
    final SplashActivity activity;
    SplashLaunchRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }
}
