/*
 * Exits the app on click. It stops NotifyService, cancels every notification this app has posted,
 * asks ActivityStack to finish all its activities, and finally finishes the settings screen
 * itself.
 */
package com.norratix.store.ui;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.norratix.store.ActivityStack;
import com.norratix.store.utils.signalR.NotifyService;

class ExitAppClickListener implements View.OnClickListener {

    final SettingActivity activity;

    ExitAppClickListener(SettingActivity settingActivity) {
        activity = settingActivity;
    }

    @Override
    public void onClick(View v) {
        activity.stopService(new Intent(activity, NotifyService.class));
        NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notifications are cleared after the service is stopped, so one posted by the service
        // just before it stopped is still removed.
        nm.cancelAll();
        ActivityStack.getInstance().finishAll((Context) activity);
        activity.finish();
    }
}
