/*
 * Signs the user out on click. It blanks the stored nickname, user id, email and head picture, and
 * empties the failed tasks, known packages and face groups held in AppData. It then broadcasts the
 * exit and a data reload, stops NotifyService, clears this app's notifications and finishes the
 * settings screen.
 */
package com.norratix.store.ui;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.norratix.store.AppData;
import com.norratix.store.utils.PrefUtils;
import com.norratix.store.utils.StoreUtils;
import com.norratix.store.utils.signalR.NotifyService;

class LogoutClickListener implements View.OnClickListener {

    final SettingActivity activity;

    LogoutClickListener(SettingActivity settingActivity) {
        activity = settingActivity;
    }

    @Override
    public void onClick(View v) {
        PrefUtils.putString(activity, "nickname", "");
        PrefUtils.putString(activity, "userid", "");
        PrefUtils.putString(activity, "email", "");
        PrefUtils.putString(activity, "headpic", "");
        AppData.getInstance().failedTasks.clear();
        AppData.getInstance().knownPackages.clear();
        // getFaceGroups can return null, so the list is cleared only when one exists.
        if (AppData.getInstance().recordList.getFaceGroups() != null) {
            AppData.getInstance().recordList.getFaceGroups().clear();
        }
        // The broadcasts go out after the stored fields are blanked, so any receiver that reads
        // them sees the logged-out values.
        StoreUtils.broadcastSaveExitUser(activity.context);
        StoreUtils.broadcastLoadData(activity.context);
        activity.stopService(new Intent(activity, NotifyService.class));
        NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancelAll();
        activity.finish();
    }
}
