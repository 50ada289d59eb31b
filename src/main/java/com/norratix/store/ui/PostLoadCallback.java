/*
 * Receives the reply to MyPostFragment's post request: an empty reply is only logged, while JSON
 * is handed to a new LoadPostsTask for parsing.
 */
package com.norratix.store.ui;

import android.util.Log;

import com.norratix.store.c.JsonCallback;

import org.json.JSONObject;

class PostLoadCallback implements JsonCallback {
    final MyPostFragment fragment;

    PostLoadCallback(MyPostFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEmpty() {
            Log.e("", " ------- load my post, error");
    }

    @Override
    public void onJson(JSONObject json) {
        new  LoadPostsTask(fragment).executeOnExecutor(a.b.a.a.e.a_3, json);
    }
}
