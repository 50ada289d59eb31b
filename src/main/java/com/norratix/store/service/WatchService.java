/*
 * Each start command carries one item, and onStartCommand picks the branch by its path. The health
 * branches parse the value, keep it in lastHealthSteps or lastHealthRates, and post the raw string
 * with healthParams. The music branch hands the value to MusicSyncTask, and the music_sync helpers
 * here write the provider table. Replies to the watch go out through putDataItemWithTime, on the
 * client connected in onCreate and disconnected in onDestroy.
 */
package com.norratix.store.service;

import android.app.Service;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;

import com.norratix.store.http.ApiRequests;
import com.norratix.store.http.AppUrls;
import com.norratix.store.utils.PrefUtils;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.HashMap;
import java.util.List;

/**
 * The watch's health and music data on the phone. The watch link hands it each data item the watch
 * puts, as the intent's "path" and "value": steps ("/health_step") and heart rates
 * ("/health_rate") are posted to the user's record on the server and, once stored, confirmed to the
 * watch (StepPostCallback, RatePostCallback); the watch's song list ("/music_sync_list",
 * MusicSyncTask) keeps the phone's record of synced songs (music_sync) in step with it.
 */
public class WatchService extends Service {

    /**
     * Provider table that records the songs on the watch, by musicid and title.
     */
    static final Uri MUSIC_SYNC = Uri.parse("content://com.norratix.store.provider/music_sync");

    Context context;
    /**
     * Replaced before each post, so it always holds the latest payload, even when the post fails.
     */
    JSONArray lastHealthSteps = new JSONArray();
    JSONArray lastHealthRates = new JSONArray();
    private com.google.android.gms.common.api.GoogleApiClient apiClient;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        apiClient = new com.google.android.gms.common.api.GoogleApiClient.Builder(this).addApi(com.google.android.gms.wearable.Wearable.API).build();
        apiClient.connect();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY restarts deliver a null intent. Path is then null and no branch runs.
        String path = intent == null ? null : intent.getStringExtra("path");
        String value = intent == null ? null : intent.getStringExtra("value");
        try {
            if ("/health_step".equals(path)) {
                // Parsed first: a malformed value throws JSONException, so nothing is posted and
                // the previous array stays.
                lastHealthSteps = new JSONArray(value);
                // The raw value string is posted, not the parsed array.
                ApiRequests.post(AppUrls.getPostUserStepsUrl(), healthParams(value), "steps", new StepPostCallback(this));
            } else if ("/health_rate".equals(path)) {
                lastHealthRates = new JSONArray(value);
                ApiRequests.post(AppUrls.getPostHeartRatesUrl(), healthParams(value), "rates", new RatePostCallback(this));
            } else if ("/music_sync_list".equals(path)) {
                // The song list is not parsed here; it goes to MusicSyncTask as given.
                new MusicSyncTask(this, value).execute();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return START_STICKY;
    }

    private HashMap<String, String> healthParams(String data) {
        HashMap<String, String> params = new HashMap<String, String>();
        // A user id that was never saved is sent as an empty string.
        params.put("userid", PrefUtils.getString(this, "userid", ""));
        params.put("data", data);
        return params;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        apiClient.disconnect();
        super.onDestroy();
    }

    /** Puts the value under key, with the time so that a repeat is sent too. */
    void putDataItemWithTime(String path, String key, String value) {
        com.google.android.gms.wearable.PutDataMapRequest req = com.google.android.gms.wearable.PutDataMapRequest.create(path);
        req.getDataMap().putString(key, value);
        req.getDataMap().putLong("time", System.currentTimeMillis());
        // The result goes to WearSendLogger; nothing is retried here.
        com.google.android.gms.wearable.Wearable.DataApi.putDataItem(apiClient, req.asPutDataRequest()).setResultCallback(new WearSendLogger(this));
    }

    void deleteAllMusicSync() {
        // A null selection deletes every row.
        getContentResolver().delete(MUSIC_SYNC, null, null);
    }

    void insertMusicSync(int musicId, String title) {
        ContentValues values = new ContentValues();
        values.put("musicid", musicId);
        values.put("title", title);
        getContentResolver().insert(MUSIC_SYNC, values);
    }

    /** Songs no longer on the watch leave the record; songs new on the watch join it. */
    void syncMusicDiff(List<String> existing, List<String> current) {
        // Ids are compared as strings, so 7 and 07 count as different songs. For example, existing
        // [1, 2, 3] and current [2, 3, 4] delete 1 and insert 4.
        for (String id : existing) {
            if (!current.contains(id)) {
                getContentResolver().delete(MUSIC_SYNC, "musicid=?", new String[]{id});
            }
        }
        for (String id : current) {
            if (!existing.contains(id)) {
                // New songs get an empty title. Integer.parseInt throws NumberFormatException for
                // an id that is not a whole number.
                insertMusicSync(Integer.parseInt(id), "");
            }
        }
    }
}
