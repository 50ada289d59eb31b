/*
 * Turns the string body of a plain GET into a JSONObject for the callback. An empty body and a
 * body that is not a JSON object both end in onEmpty, so onJson only ever receives a parsed
 * object.
 */
package com.norratix.store.http;

import android.text.TextUtils;

import com.norratix.store.c.JsonCallback;
import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

final class StringResponseListener implements Response.Listener<String> {

    final JsonCallback callback;

    StringResponseListener(JsonCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(String response) {
        parseAndDeliver(response);
    }

    public void parseAndDeliver(String response) {
        if (TextUtils.isEmpty(response))
            callback.onEmpty();
        else {
            JSONObject json = null;
            try {
                // A JSON array or plain text throws here and is reported as empty after the stack
                // trace is printed.
                json = new JSONObject(response);
            } catch (JSONException e) {
                e.printStackTrace();
                callback.onEmpty();
                return;
            }
            callback.onJson(json);
        }
    }
}
