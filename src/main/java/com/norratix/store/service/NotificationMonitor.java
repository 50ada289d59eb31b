/*
 * The GoogleApiClient is built and connected in onCreate, and its callbacks keep the connected
 * flag that onNotificationPosted checks before building each data item. NotificationHandler's
 * message 0 is first sent five seconds after creation. It is removed in onDestroy before the
 * client disconnects, so no retry runs after the service is gone.
 */
package com.norratix.store.service;

import android.app.Notification;
import android.os.Bundle;
import android.os.Handler;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import com.norratix.store.utils.PrefUtils;
import com.norratix.store.utils.StoreUtils;

import java.util.HashSet;

/**
 * Forwards the phone's notifications to the watch: a notification posted by an app the user chose
 * (the "notify_packages" set the app manager keeps) goes out as a "/notification" data item, with
 * whether the watch vibrates for it ("vibrate_packages"). While the watch link is not connected,
 * NotificationHandler retries the connection every five seconds.
 */
public class NotificationMonitor extends NotificationListenerService implements com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks,
        com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener {

    /**
     * Written only by the connection callbacks. While it is false, posted notifications are
     * dropped, not queued.
     */
    boolean connected = false;
    Handler handler = new NotificationHandler(this);
    private com.google.android.gms.common.api.GoogleApiClient apiClient;

    @Override
    public void onCreate() {
        super.onCreate();
        apiClient = new com.google.android.gms.common.api.GoogleApiClient.Builder(this).addApi(com.google.android.gms.wearable.Wearable.API)
                .addConnectionCallbacks(this).addOnConnectionFailedListener(this).build();
        apiClient.connect();
        handler.sendEmptyMessageDelayed(0, 5000L);
    }

    @Override
    public void onDestroy() {
        handler.removeMessages(0);
        apiClient.disconnect();
        super.onDestroy();
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        String pkg = sbn.getPackageName();
        // The chosen package set is loaded anew for every notification, so a change made in the
        // app manager takes effect on the next one.
        if (!connected || !StoreUtils.loadNotificationPackages(this).contains(pkg)) {
            return;
        }
        Bundle extras = sbn.getNotification().extras;
        CharSequence title = extras.getCharSequence(Notification.EXTRA_TITLE);
        // Missing title or text extras come back null and are sent as empty strings.
        CharSequence text = extras.getCharSequence(Notification.EXTRA_TEXT);
        com.google.android.gms.wearable.PutDataMapRequest request = com.google.android.gms.wearable.PutDataMapRequest.create("/notification");
        request.getDataMap().putString("package", pkg);
        request.getDataMap().putString("title", title == null ? "" : title.toString());
        request.getDataMap().putString("text", text == null ? "" : text.toString());
        // A package missing from vibrate_packages, or no saved set at all, sends false.
        request.getDataMap().putBoolean("vibrate", PrefUtils.getPrefs(this).getStringSet("vibrate_packages", new HashSet<String>()).contains(pkg));
        // The post time makes each item differ, so two notifications with the same text still
        // reach the watch as separate changes.
        request.getDataMap().putLong("time", sbn.getPostTime());
        // The result of the put is not checked.
        com.google.android.gms.wearable.Wearable.DataApi.putDataItem(apiClient, request.asPutDataRequest());
    }

    @Override
    public void onConnected(Bundle bundle) {
        connected = true;
    }

    @Override
    public void onConnectionSuspended(int cause) {
        connected = false;
    }

    @Override
    public void onConnectionFailed(com.google.android.gms.common.ConnectionResult result) {
        connected = false;
    }
}
