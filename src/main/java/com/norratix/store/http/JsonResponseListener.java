/*
 * Receives the JSONObject that JsonObjectRequest has already parsed, and passes it unchanged to
 * the callback's onJson. onResponse delegates through onJson.
 */
package com.norratix.store.http;

import com.norratix.store.c.JsonCallback;
import com.android.volley.Response;

import org.json.JSONObject;

final class JsonResponseListener implements Response.Listener<JSONObject> {

    final JsonCallback callback;

    JsonResponseListener(JsonCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(JSONObject response) {
        onJson(response);
    }

    public void onJson(JSONObject json) {
        callback.onJson(json);
    }

}
