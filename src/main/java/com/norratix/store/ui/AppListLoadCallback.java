/*
 * Receives the JSON response for AppListFragment: an empty response only clears the owner's
 * loading flag, while a JSON object is parsed off the main thread by a new AppListLoadTask on the
 * shared thread pool.
 */
package com.norratix.store.ui;

import android.os.AsyncTask;

import com.norratix.store.c.JsonCallback;

import org.json.JSONObject;

class AppListLoadCallback implements JsonCallback {
    final AppListFragment owner;

    AppListLoadCallback(AppListFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onEmpty() {
        owner.loading = false;
    }

    @Override
    public void onJson(JSONObject jsonObject) {
        AppListLoadTask loadTask = new AppListLoadTask(owner);
        loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new JSONObject[]{jsonObject});
    }
}
