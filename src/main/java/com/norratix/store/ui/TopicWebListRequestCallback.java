package com.norratix.store.ui;

import android.os.AsyncTask;

import com.norratix.store.c.JsonCallback;

import org.json.JSONObject;

class TopicWebListRequestCallback implements JsonCallback {
    final TopicWebListActivity activity;
    TopicWebListRequestCallback(TopicWebListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEmpty() {
        // An empty reply only clears isLoading; noMoreData and pageIndex stay as they were.
        activity.isLoading = false;
    }

    /**
     * The task runs on the shared thread pool, not the serial executor, and parses on the UI thread.
     */
    @Override
    public void onJson(JSONObject jsonObject) {
        (new TopicWebListLoadTask(activity)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new JSONObject[] {
            jsonObject
        });
    }
}
