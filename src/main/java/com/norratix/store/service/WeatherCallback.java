/*
 * Passes a non-null weather reply to a new WeatherParseTask through execute; empty or null replies
 * leave the previous weather in place.
 */
package com.norratix.store.service;

import com.norratix.store.c.JsonCallback;

import org.json.JSONObject;

class WeatherCallback implements JsonCallback {
    final WeatherManager manager;

    WeatherCallback(WeatherManager manager) {
        this.manager = manager;
    }

    @Override
    public void onEmpty() {

    }

    @Override
    public void onJson(JSONObject object) {
        if (object != null) {
            //保存天气信息详情
            new WeatherParseTask(this.manager).execute(object);
        }
    }
}
