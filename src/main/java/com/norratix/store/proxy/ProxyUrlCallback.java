/*
 * Receives the server's proxy-address reply and saves the address from its data field if it passes
 * ProxyManager.isValidUrl; otherwise the stored URL is left as it is.
 */
package com.norratix.store.proxy;

import android.content.Context;
import android.util.Log;

import com.norratix.store.c.JsonCallback;

import org.json.JSONObject;

final class ProxyUrlCallback implements JsonCallback {

    final Context context;

    ProxyUrlCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onJson(JSONObject json) {
        // 返回了新的代理地址
        if (json != null) {
            // optString returns an empty string when data is missing, and isValidUrl rejects that,
            // so nothing is saved.
            String newUrl = json.optString("data");
            Log.e("", "-----------get proxy url = " + newUrl);
            if (newUrl != null && ProxyManager.isValidUrl(newUrl)) {
                ProxyManager.saveConfigUrl(context, newUrl);
            }
        }
        // 返回空则不进行更改
    }

    @Override
    public void onEmpty() {
        // 没有更改
    }
}
