/*
 * Handles the server reply to posting health rates. The reply is logged, and when Code is 0 the
 * service's lastHealthRates is written to a timestamped data item.
 */
package com.norratix.store.service;

import com.orhanobut.logger.Logger;

import com.norratix.store.c.JsonCallback;

import org.json.JSONObject;

class RatePostCallback implements JsonCallback {

    final WatchService service;

    RatePostCallback(WatchService service) {
        this.service = service;
    }

    @Override
    public void onEmpty() {

    }

    @Override
    public void onJson(JSONObject object) {
        Logger.e("mySensorService Rate post call back " + object, "WATCHSTORE");
        if (object != null) {
            int code = object.optInt("Code");
            String msg = object.optString("Data");
            // Code is read with a capital C; a missing key gives 0 and so also counts as success.
            if (code == 0) {
                this.service.putDataItemWithTime("/health_post_rate_path", "key_health_post_rate", this.service.lastHealthRates.toString());
            }
        }
    }

}
