/*
 * Parses a weather reply off the main thread. It keeps the parsed form in AppData, writes the raw
 * JSON to weather.json in the data directory, and returns the string. On the main thread the
 * string is stored in WeatherManager and message 0 is posted to trigger a send.
 */
package com.norratix.store.service;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.norratix.store.AppData;
import com.norratix.store.model.JsonMapper;
import com.norratix.store.utils.WatchFaceFileUtils;

import org.json.JSONObject;

class WeatherParseTask extends AsyncTask<JSONObject, Void, String> {

    final WeatherManager manager;

    WeatherParseTask(WeatherManager manager) {
        this.manager = manager;
    }

    @Override
    protected String doInBackground(JSONObject... params) {
        if (params[0] == null) {
            return null;
        } else {
            AppData.getInstance().weatherInfo = JsonMapper.fromJson(params[0]);
            // getBytes uses the platform default charset to write the file.
            WatchFaceFileUtils.writeBytes(params[0].toString().getBytes(), WatchFaceFileUtils.getDataDir(), "weather.json");
            return params[0].toString();
        }
    }

    @Override
    protected void onPostExecute(String s) {
        if (s != null) {
            this.manager.weatherJson = s;
            // A null result, which comes from a null reply, leaves the previous weatherJson and
            // sends nothing.
            if (!TextUtils.isEmpty(this.manager.weatherJson)) {
                this.manager.handler.sendEmptyMessage(0);
            }
        }
    }
}
