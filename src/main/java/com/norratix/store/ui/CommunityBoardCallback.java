/*
 * Passes a community board JSON response to a CommunityListTask on the shared thread pool, so
 * parsing stays off the calling thread. An empty response does nothing.
 */
package com.norratix.store.ui;

import android.os.AsyncTask;

import org.json.JSONObject;

import com.norratix.store.c.JsonCallback;

class CommunityBoardCallback implements JsonCallback {

    final CommunityBoardActivity activity;

    CommunityBoardCallback(CommunityBoardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onJson(JSONObject json) {
        new CommunityListTask(activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, json);
    }

    @Override
    public void onEmpty() {

    }


}
