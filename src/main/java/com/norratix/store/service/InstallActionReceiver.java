/*
 * Maps four install broadcasts onto InstallService: start the pending task, process pending APKs,
 * reboot the device, or install one APK by id. Unrecognised actions are ignored.
 */
package com.norratix.store.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class InstallActionReceiver extends BroadcastReceiver {
    final InstallService service;

    InstallActionReceiver(InstallService service) {
        super();
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("com.action.google.app.download")) {
            service.startPendingTask();
        } else if (action.equals("com.action.google.app.install")) {
            service.processPendingApks();
        } else if (action.equals("com.action.google.app.restart")) {
            service.rebootDevice();
        } else if (action.equals("com.action.google.app.system.service")) {
            int id = intent.getIntExtra("id", -1);
            // The install runs on its own SystemServiceThread rather than on the thread that
            // delivers broadcasts; id is -1 when the extra is absent.
            SystemServiceThread installThread = new SystemServiceThread(this, id);
            installThread.start();
        }
    }
}
