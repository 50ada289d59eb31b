/*
 * Turns each location-change broadcast into a start command for the WeatherManager it was built
 * with.
 */
package com.norratix.store.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A new city was chosen: the weather manager fetches that city's weather again (its start command
 * reads the saved city) and so sends it on to the watch.
 */
class LocationChangeReceiver extends BroadcastReceiver {
    final WeatherManager manager;

    LocationChangeReceiver(WeatherManager manager) {
        this.manager = manager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // If WeatherManager is already running, this only delivers a new onStartCommand to it.
        manager.startService(new Intent(manager, WeatherManager.class));
    }
}
