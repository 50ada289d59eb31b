/*
 * StringRequest that returns the given map from getParams, so Volley sends those entries as the
 * form body of the request.
 */
package com.norratix.store.http;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

final class MapPostRequest extends StringRequest {

    final HashMap headers;

    MapPostRequest(int method, String url, Response.Listener<String> listener,
                                  Response.ErrorListener errorListener, HashMap params) {
        super(method, url, listener, errorListener);
        // Despite its name, the field headers holds the form parameters, not HTTP headers.
        headers = params;
    }

    // 以表单参数提交
    @Override
    protected Map getParams() {
        return headers;
    }
}
