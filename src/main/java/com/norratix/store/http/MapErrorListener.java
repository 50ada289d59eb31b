/*
 * Forwards any Volley failure of a form POST to the callback's onEmpty, dropping the error
 * details, so callers cannot tell failures from empty replies.
 */
package com.norratix.store.http;

import com.norratix.store.c.JsonCallback;
import com.android.volley.Response;
import com.android.volley.VolleyError;

final class MapErrorListener implements Response.ErrorListener {

    final JsonCallback callback;

    MapErrorListener(JsonCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        callback.onEmpty();
    }
}
