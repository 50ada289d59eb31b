/*
 * Routes two health broadcasts to WatchSyncService. One action requests a health fetch; the other
 * passes a settings string to syncHealthSettings. A null intent is ignored.
 */
package com.norratix.store.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.orhanobut.logger.Logger;

class HealthSettingReceiver extends BroadcastReceiver {

    final WatchSyncService service;

    HealthSettingReceiver(WatchSyncService service) {
        super();
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            if (action.equals("com.norratix.store.getHealthFromWear")) {
                service.requestHealthFetch();
            } else if (action.equals("com.norratix.store.action.health.setting")) {
                // content is null when the extra is missing; it is logged and passed on unchanged.
                String content = intent.getStringExtra("content");

                Logger.e("mySensorService watchService content" + content, "WATCHSTORE");
                service.syncHealthSettings(content);
            }
        }
    }
}
