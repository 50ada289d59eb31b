/*
 * Forwards a non-null user-info JSON reply to a UserInfoLoadTask on the thread pool executor; null
 * and empty replies are dropped.
 */
package com.norratix.store.ui;

import android.os.AsyncTask;

import com.norratix.store.c.JsonCallback;

import org.json.JSONObject;

final class UserInfoCallback implements  JsonCallback{
    final UserCenterDetailActivity activity;

    public UserInfoCallback(UserCenterDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEmpty() {

    }

    @Override
    public void onJson(JSONObject json) {
        if (json != null) {
            new UserInfoLoadTask(activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,json);
        }
    }
}
