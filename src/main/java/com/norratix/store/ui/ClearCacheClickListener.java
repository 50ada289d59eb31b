/*
 * Handles the confirm click for clearing the cache. It closes the dialog, starts a CacheClearTask
 * on the shared AsyncTask thread pool, and then tells the settings screen that clearing has begun.
 */
package com.norratix.store.ui;

import android.os.AsyncTask;
import android.view.View;

import com.norratix.store.utils.CacheClearTask;
import com.norratix.store.utils.CustomDialog;

class ClearCacheClickListener implements View.OnClickListener {

    final CustomDialog dialog;
    final SettingActivity activity;

    ClearCacheClickListener(SettingActivity settingActivity, CustomDialog customDialog) {
        activity = settingActivity;
        dialog = customDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        (new CacheClearTask(activity)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        // This runs right after the task is started and does not wait for it, so the activity
        // hears about the start while clearing continues in the background.
        activity.onCacheClearStarted();
    }
}
