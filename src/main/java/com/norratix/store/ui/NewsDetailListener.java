/*
 * Handles the news detail JSON response by parsing it off the main thread in a new
 * NewsDetailLoadTask. An empty response does nothing, so any loading view stays as it is.
 */
package com.norratix.store.ui;

import android.os.AsyncTask;

import com.norratix.store.c.JsonCallback;

import org.json.JSONObject;

class NewsDetailListener implements JsonCallback {
    final NewsDetailActivity activity;

    NewsDetailListener(NewsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onJson(JSONObject json) {
        new com.norratix.store.ui.NewsDetailLoadTask(activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new JSONObject[]{json});
    }

    @Override
    public void onEmpty() {
    }
}
