/*
 * Takes the JSON result of loading apps and hands it to an AppManagerLoadTask, which runs on the
 * given executor. An empty result is only logged.
 */
package com.norratix.store.ui;

import android.util.Log;

import org.json.JSONObject;

import com.norratix.store.c.JsonCallback;

class MyAppLoadCallback implements JsonCallback {
    final AppManagerActivity activity;

    MyAppLoadCallback(final AppManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEmpty() {
        Log.e("", " ------- load my app, error");
    }

    @Override
    public void onJson(JSONObject o) {
        new AppManagerLoadTask(activity).executeOnExecutor(a.b.a.a.e.a_3, o);
    }
}
