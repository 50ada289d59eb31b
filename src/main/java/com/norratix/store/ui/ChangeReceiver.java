/*
 * Holds the SettingActivity it was made for and maps two broadcasts onto it:
 * com.action.location.change calls refreshCacheSize, and com.action.frequency.change calls
 * refreshVersionText. Any other action is ignored.
 */
package com.norratix.store.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Settings: a new city or weather update frequency shows at once.
 */
class ChangeReceiver extends BroadcastReceiver {
    final SettingActivity activity;

    ChangeReceiver(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.action.location.change".equals(intent.getAction())) {
            activity.refreshCacheSize();
        } else if ("com.action.frequency.change".equals(intent.getAction())) {
            activity.refreshVersionText();
        }
    }
}
