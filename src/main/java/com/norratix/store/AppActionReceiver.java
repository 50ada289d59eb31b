/*
 * Broadcast receiver tied to the main activity that reacts to two action strings: one saves
 * through MainActivity.saveExitAll and ends the process, the other reloads local data and makes
 * the facer fragment reload.
 */
package com.norratix.store;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class AppActionReceiver extends BroadcastReceiver {
    final MainActivity activity;

    AppActionReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("com.action.save.exit.all")) {
            MainActivity.saveExitAll(this.activity);
            System.runFinalization();
            // Exits the whole process with status 0, so nothing after this runs; runFinalization
            // just before asks pending finalizers to run first.
            System.exit(0);
        } else if (action.equals("com.action.load.data")) {
            // Local data is reloaded before the refresh flag is set, so loadData works on the
            // fresh data.
            this.activity.loadLocalData();
            this.activity.facerFragment.needsRefresh = true;
            this.activity.facerFragment.loadData();
        }
    }
}
