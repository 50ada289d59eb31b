/*
 * Sends the cached weather JSON to the wearable under /weather when message 0 arrives, and retries
 * every 5 seconds while WeatherManager is not yet connected.
 */
package com.norratix.store.service;

import android.os.Handler;
import android.os.Message;

class WeatherHandler extends Handler {
    final WeatherManager manager;

    WeatherHandler(WeatherManager manager) {
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (this.manager.connected) {
            this.manager.sendDataToWear("key_store_wear", this.manager.weatherJson, "/weather");
        } else {
            // Pending 0 messages are removed first, so at most one retry is queued.
            this.manager.handler.removeMessages(0);
            this.manager.handler.sendEmptyMessageDelayed(0, 5000L);
        }
    }
}
