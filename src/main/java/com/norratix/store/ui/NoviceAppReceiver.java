/*
 * Reacts to package and download broadcasts for the novice setup screen. An added package is
 * launched directly when exactly one app is pending; otherwise it is handed to the activity. A
 * finish broadcast refreshes the app list: it either shows the completion hint or moves to step 2
 * and updates the tasks. Progress broadcasts redraw the task list, and success broadcasts with a
 * valid id go to onDownloadSuccess.
 */
package com.norratix.store.ui;

import android.view.View;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.norratix.store.AppData;
import com.norratix.store.R;
import com.norratix.store.utils.AppLauncher;

class NoviceAppReceiver extends BroadcastReceiver {
    final NoviceActicity activity;

    NoviceAppReceiver(NoviceActicity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // The action is compared with equals on the action string, so the intent must carry an
        // action.
        if (action.equals("com.norratix.store.packageAdded")) {
            String pkg = intent.getStringExtra("pkg");
            if (pkg != null) {
                // Launching directly happens only when mApps holds exactly one entry. A null list,
                // or any other size, goes through onPackageAdded.
                if (activity.mApps != null && activity.mApps.size() == 1) {
                    AppLauncher.launchApp(activity.context, pkg);
                } else {
                    activity.onPackageAdded(pkg);
                }
            }
        } else if (action.equals("com.action.google.app.finish")) {
            activity.downloadProgressView.setVisibility(View.GONE);
            // mApps is replaced by the shared pending task list from AppData before that list is
            // checked below.
            activity.mApps = AppData.getInstance().pendingTaskList;
            if (AppData.getInstance().pendingTaskList == null || AppData.getInstance().pendingTaskList.size() <= 0) {
                // downloadState moves from 100 to 101 here, so the completion hint is set at most
                // once per move.
                if (activity.downloadState == 100) {
                    activity.downloadHint.setText(R.string.alert_google_app_download_complete);
                    activity.downloadHint.setCompoundDrawables(null, null, null, null);
                    activity.downloadState = 101;
                }
            } else {
                // The step changes only when canInstall is true, but updateTasks runs in either
                // case.
                boolean canInstall = activity.canInstall();
                if (canInstall) {
                    activity.step = 2;
                    activity.stepTitle.setText(activity.getStepText(activity.step));
                    activity.showStep(activity.step);
                }
                activity.updateTasks();
            }
        } else if (action.equals("com.action.google.app.progress")) {
            // The progress value is read but not used; the adapter is redrawn from its own data.
            int progress = intent.getIntExtra("progress", 0);
            if (activity.taskAdapter != null) {
                activity.taskAdapter.notifyDataSetChanged();
            }
        } else if (action.equals("com.action.google.app.success")) {
            int id = intent.getIntExtra("id", -1);
            Log.e("", " ---OnReceive downloadSuccess---- id=" + id);
            // The default id of -1 marks an intent without an id, and such intents are ignored.
            if (id != -1) {
                activity.onDownloadSuccess(id);
            }
        }
    }
}
