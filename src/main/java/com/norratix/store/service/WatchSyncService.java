/*
 * onCreate connects the client and registers every source of watch traffic, and onDestroy undoes
 * each one. The receivers and the observer are given this service when they are built. Every send
 * goes through putDataItemWithTime with its own ResultCallback. The start command does nothing
 * beyond keeping the service sticky.
 */
package com.norratix.store.service;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Handler;
import android.os.IBinder;
import android.provider.CalendarContract;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.norratix.store.http.ApiRequests;
import com.norratix.store.http.AppUrls;
import com.norratix.store.model.FaceInfo;
import com.norratix.store.utils.StoreUtils;
import com.norratix.store.utils.WatchDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * The phone's standing link to the watch: it connects the watch client, sends faces on the
 * "com.action.face.sync" broadcasts (FaceSyncReceiver), health requests and settings
 * (HealthSettingReceiver), missed calls (PhoneStateReceiver, CallStateListener), calendar changes
 * (SyncContentObserver) and the battery level on connection (WearConnectionCallback).
 */
public class WatchSyncService extends Service {

    /**
     * Static, so the last seen call state is kept across service instances in one process. It
     * starts as idle.
     */
    static int lastCallState = TelephonyManager.CALL_STATE_IDLE;

    com.google.android.gms.common.api.GoogleApiClient apiClient;
    /** A face whose zip is missing is fetched from the server first when the network is there. */
    boolean autoConnect;
    PhoneStateListener callListener;

    private FaceSyncReceiver faceSyncReceiver;
    private HealthSettingReceiver healthReceiver;
    private PhoneStateReceiver phoneReceiver;
    private SyncContentObserver calendarObserver;

    @Override
    public void onCreate() {
        super.onCreate();
        apiClient = new com.google.android.gms.common.api.GoogleApiClient.Builder(this).addApi(com.google.android.gms.wearable.Wearable.API)
                .addConnectionCallbacks(new WearConnectionCallback(this)).build();
        apiClient.connect();
        // Read once, at creation; later network changes do not update it.
        autoConnect = StoreUtils.isNetworkConnected(this);
        callListener = new CallStateListener(this, this);

        faceSyncReceiver = new FaceSyncReceiver(this);
        IntentFilter faceFilter = new IntentFilter("com.action.face.sync");
        faceFilter.addAction("com.action.face.sync.custom.watch");
        registerReceiver(faceSyncReceiver, faceFilter);

        healthReceiver = new HealthSettingReceiver(this);
        IntentFilter healthFilter = new IntentFilter("com.norratix.store.getHealthFromWear");
        healthFilter.addAction("com.norratix.store.action.health.setting");
        registerReceiver(healthReceiver, healthFilter);

        phoneReceiver = new PhoneStateReceiver(this);
        registerReceiver(phoneReceiver, new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED));

        // new Handler() binds to the thread running onCreate, the main thread, and onChange then
        // runs there.
        calendarObserver = new SyncContentObserver(this, new Handler());
        // true also takes descendant URIs, so a change to any single event triggers the observer.
        getContentResolver().registerContentObserver(CalendarContract.Events.CONTENT_URI, true, calendarObserver);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // All setup happens in onCreate, so repeated starts change nothing. Sticky asks the system
        // to recreate the service after its process is killed.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        // Each registration made in onCreate is undone here; leaving one out would leak that
        // receiver or observer.
        unregisterReceiver(faceSyncReceiver);
        unregisterReceiver(healthReceiver);
        unregisterReceiver(phoneReceiver);
        getContentResolver().unregisterContentObserver(calendarObserver);
        apiClient.disconnect();
        super.onDestroy();
    }

    /** Puts one data item for the watch: the value under key, and the time so that a repeat is sent too. */
    void putDataItemWithTime(String path, String key, String value,
                             com.google.android.gms.common.api.ResultCallback callback) {
        com.google.android.gms.wearable.PutDataMapRequest req = com.google.android.gms.wearable.PutDataMapRequest.create(path);
        req.getDataMap().putString(key, value);
        req.getDataMap().putLong("time", System.currentTimeMillis());
        // The caller's callback gets the result of the put.
        com.google.android.gms.wearable.Wearable.DataApi.putDataItem(apiClient, req.asPutDataRequest()).setResultCallback(callback);
    }

    /** The sync dialog (CustomSyncDialogActivity) shows until the watch reports the face received. */
    void openSyncDialog() {
        Intent intent = new Intent().setClassName(this, "com.norratix.store.ui.CustomSyncDialogActivity");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /** The face among the downloaded and local ones; an empty one when it is neither. */
    FaceInfo findFaceInfo(String faceId) {
        // Downloaded faces come first, so when both lists hold the same id the downloaded face is
        // returned. The copy keeps addAll off the list the query returned.
        List faces = new ArrayList(WatchDatabase.queryDownloadedFaces(this));
        faces.addAll(WatchDatabase.queryLocalWatches(this));
        for (Object face : faces) {
            // Matched by the id's decimal string: id 12 matches faceId "12" but not "012".
            if (String.valueOf(((FaceInfo) face).getId()).equals(faceId)) {
                return (FaceInfo) face;
            }
        }
        // Integer.parseInt throws NumberFormatException when faceId is null or not a whole number.
        return new FaceInfo(Integer.parseInt(faceId));
    }

    /** Fetches the face's details (its icon goes with it) and then sends the face: ContentSyncCallback. */
    void downloadWatchFace(int faceId) {
        ApiRequests.getJson(this, AppUrls.getFacerUrl(this, faceId), new ContentSyncCallback(this, faceId));
    }

    int getBatteryLevel() {
        // A null receiver only reads the sticky battery broadcast; nothing stays registered.
        Intent battery = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // Gives 0 when there is no sticky broadcast or no level extra. Otherwise the EXTRA_LEVEL
        // value is returned as it is.
        return battery == null ? 0 : battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
    }

    void sendBatteryLevel(int level) {
        putDataItemWithTime("/phone_battery", "key_phone_battery", String.valueOf(level), new WatchSyncResultCallbackV(this));
    }

    void sendUnreadCallCount(int count) {
        putDataItemWithTime("/missed_call", "key_missed_call", String.valueOf(count), new WatchSyncResultCallbackW(this));
    }

    void refreshSyncStatus() {
        // The empty value carries nothing; only the fresh time marks a calendar change for the
        // watch.
        putDataItemWithTime("/calendar_change", "key_calendar_change", "", new WatchSyncResultCallbackX(this));
    }

    void requestHealthFetch() {
        // Same empty value: the time alone makes the watch see a new request.
        putDataItemWithTime("/health_fetch", "key_health_fetch", "", new HealthFetchPutCallback(this));
    }

    void syncHealthSettings(String content) {
        putDataItemWithTime("/health_setting", "key_health_setting", content, new HealthSettingPutCallback(this));
    }
}
