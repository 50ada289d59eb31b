/*
 * JSON callback for loading the community main list: the JSON goes to CommunityMainLoadTask on the
 * thread pool, and an empty response re-enables the refresh button.
 */
package com.norratix.store.ui;

import android.os.AsyncTask;

import com.norratix.store.c.JsonCallback;

import org.json.JSONObject;

class MainLoadCallback implements JsonCallback {
    final CommunityMainActivity activity;

    MainLoadCallback(CommunityMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEmpty() {
        // refreshButton is static and may be null; RefreshClickListener disables it when a refresh
        // starts.
        if (CommunityMainActivity.refreshButton != null) {
            CommunityMainActivity.refreshButton.setEnabled(true);
        }
    }

    @Override
    public void onJson(JSONObject json) {
        // Unlike MainDataCallback, this passes a null object to the task as well.
        new CommunityMainLoadTask(this.activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new JSONObject[]{json});
    }
}
