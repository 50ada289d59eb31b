/*
 * JSON callback that hands a reply response to ReplyFetchTask on the thread pool; an empty
 * response does nothing.
 */
package com.norratix.store.ui;

import android.os.AsyncTask;

import com.norratix.store.c.JsonCallback;

import org.json.JSONObject;

class ReplyCountCallback implements JsonCallback {
    final CommunityDetailActivity activity;

    ReplyCountCallback(CommunityDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEmpty() {
    }

    @Override
    public void onJson(JSONObject json) {
        // The object is passed on as it is, even when null.
        new ReplyFetchTask(this.activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new JSONObject[]{json});
    }
}
