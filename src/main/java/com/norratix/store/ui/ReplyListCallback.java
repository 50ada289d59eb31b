package com.norratix.store.ui;

import android.os.AsyncTask;

import com.norratix.store.c.JsonCallback;

import org.json.JSONObject;

class ReplyListCallback implements JsonCallback {
    final ReplyListFragment fragment;

    ReplyListCallback(ReplyListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEmpty() {
    }

    @Override
    public void onJson(JSONObject json) {
        // The task runs on the shared pool. onEmpty leaves loading as it was.
        new ReplyParseTask(this.fragment).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new JSONObject[]{json});
    }
}
