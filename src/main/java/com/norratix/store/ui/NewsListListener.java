/*
 * Handles the news list JSON response by parsing it in a new NewsListLoadTask on the thread pool.
 * On an empty response it only re-enables the refresh control so the user can retry.
 */
package com.norratix.store.ui;

import android.os.AsyncTask;

import com.norratix.store.c.JsonCallback;

import org.json.JSONObject;

class NewsListListener implements JsonCallback {
    final NewsListActivity activity;

    NewsListListener(NewsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onJson(JSONObject json) {
        new com.norratix.store.ui.NewsListLoadTask(activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new JSONObject[]{json});
    }

    @Override
    public void onEmpty() {
        // refreshView is a static field of NewsListActivity, so it may be null when no list screen
        // has set it.
        if (NewsListActivity.refreshView != null) {
            NewsListActivity.refreshView.setEnabled(true);
        }
    }
}
