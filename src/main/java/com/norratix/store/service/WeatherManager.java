/*
 * Background service that fetches weather for the saved city and pushes it to the wearable. Each
 * start command builds the request URL and calls the API. WeatherCallback hands the reply to
 * WeatherParseTask, which stores weatherJson and posts message 0 to WeatherHandler. WeatherHandler
 * sends the JSON once connected is true. onCreate has to run first, because it builds apiClient,
 * which every send uses.
 */
package com.norratix.store.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;

import com.norratix.store.http.ApiRequests;
import com.norratix.store.utils.StoreUtils;
import com.google.android.gms.wearable.PutDataRequest;

import java.net.URLEncoder;

public class WeatherManager extends Service implements com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks,
        com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener {

    /**
     * The base URL ends in a question mark, so the query string is appended directly after it.
     */
    static String weatherUrl = "http://api.store.example/v2/weather/get?";
    private com.google.android.gms.common.api.GoogleApiClient apiClient = null;
    Context context;

    /**
     * Set by the connection callbacks; WeatherHandler checks it to decide between sending and
     * retrying.
     */
    boolean connected = false;
    /**
     * A Handler built without a looper binds to the creating thread, which for a service is the
     * main thread, so messages are handled there.
     */
    Handler handler = new WeatherHandler(this);
    LocationChangeReceiver receiver;
    /**
     * Starts empty and is replaced by WeatherParseTask; a send is triggered only after that
     * replacement.
     */
    String weatherJson = "";

    private void fetchWeather(String url) {
        ApiRequests.getJson(this.context, url, new WeatherCallback(this));
    }

    //将数据传输给wear端
    final void sendDataToWear(String key, String target, String path) {
        // When not connected, the value is not queued and only connect is requested; this weather
        // reaches the watch only if a later message 0 arrives.
        if (this.apiClient.isConnected()) {
            com.google.android.gms.wearable.PutDataMapRequest dataMapRequest = com.google.android.gms.wearable.PutDataMapRequest.create(path);
            com.google.android.gms.wearable.DataMap dataMap = dataMapRequest.getDataMap();
            dataMap.putString(key, target);
            PutDataRequest request = dataMapRequest.asPutDataRequest();
            com.google.android.gms.wearable.Wearable.DataApi.putDataItem(this.apiClient, request)
                    .setResultCallback(new WearPutResultCallback(this));
        } else {
            this.apiClient.connect();
        }

    }

    private void connectApiClient() {
        this.apiClient = new com.google.android.gms.common.api.GoogleApiClient.Builder(this.context).addApi(com.google.android.gms.wearable.Wearable.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
        // connect is asynchronous; onConnected or onConnectionFailed updates connected later.
        if (!this.apiClient.isConnected())
            this.apiClient.connect();
    }

    @Override
    public void onConnected(Bundle bundle) {
        // Only the flag changes here; the next message 0 reads it.
        this.connected = true;

    }

    @Override
    public void onConnectionFailed(com.google.android.gms.common.ConnectionResult connectionResult) {
        // A failed connection clears the flag, so WeatherHandler keeps retrying every 5 seconds.
        this.connected = false;

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // context is this service, and it is set before connectApiClient passes it to the builder.
        this.context = this;
        this.connectApiClient();
        //设置定位改变receiver
        this.receiver = new LocationChangeReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.action.location.change");
        // Registered here and unregistered in onDestroy, so the two lifecycle calls stay paired.
        this.registerReceiver(this.receiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending retries are removed so the handler stops posting after the service is destroyed.
        this.handler.removeCallbacksAndMessages(null);
        // The client is disconnected and the reference cleared only when it is connected;
        // otherwise the reference is kept.
        if (this.apiClient != null && this.apiClient.isConnected()) {
            this.apiClient.disconnect();
            this.apiClient = null;
        }
        if (null != this.receiver) {
            this.unregisterReceiver(this.receiver);
        }

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        String cityName = StoreUtils.getSavedCity();
        // The one-argument encode uses the platform default charset; for example, New York becomes
        // cityname=New+York.
        String url = weatherUrl + "cityname=" + URLEncoder.encode(cityName);
        this.fetchWeather(url);
        // If the service is killed, the system may restart it with a null intent, and this method
        // does not read the intent.
        return START_STICKY_COMPATIBILITY;
    }
}
