/*
 * Callback for recording a download log. It logs an error line when the request fails or returns
 * nothing, and ignores any JSON reply.
 */
package com.norratix.store.http;

import android.util.Log;

import com.norratix.store.c.JsonCallback;

import org.json.JSONObject;

final class RecordAppLogCallback implements JsonCallback {

    @Override
    public void onEmpty() {
        Log.e("", " ---recordAppLog onError---");
    }

    @Override
    public void onJson(JSONObject json) {

    }

}
