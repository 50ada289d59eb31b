/*
 * Each start runs StoreUtils.initLocationSetup and then stops the service again, so it is never
 * kept running between requests.
 */
package com.norratix.store.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.norratix.store.utils.StoreUtils;

/**
 * Finds the user's place for a post. The phone's position isn't looked up here (no location
 * provider is part of this app): the city the user chose in the settings stands for it; the
 * service marks the location found, tells its users the city, and stops.
 */
public class LocationService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        StoreUtils.initLocationSetup(this);
        // stopSelf(startId) stops the service only if no later start has arrived, so a request
        // that came in meanwhile is not cut short.
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
