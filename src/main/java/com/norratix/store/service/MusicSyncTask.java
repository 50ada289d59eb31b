/*
 * Reconciles the music sync table in the app's content provider with a music list received as
 * JSON, in the background. A null JSON deletes every record. An empty table gets every received id
 * inserted. Otherwise the stored ids and the new list are passed to WatchService.syncMusicDiff.
 * Stored ids are read from the musicid column as strings.
 */
package com.norratix.store.service;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class MusicSyncTask extends AsyncTask<Void, Void, Void> {

    final WatchService service;
    private String json;

    public MusicSyncTask(WatchService service, String json) {
        this.service = service;
        this.json = json;
    }

    @Override
    protected Void doInBackground(Void... params) {

        // A null value means there is no list at all, so every synced entry is removed.
        if (this.json == null) {
            this.service.deleteAllMusicSync();
        } else {
            List<String> currentMusicList;
            List<String> existingList = new ArrayList<String>();
            currentMusicList = new ArrayList<String>();
            currentMusicList.clear();
            Uri insturl = Uri.parse("content://com.norratix.store.provider/music_sync");
            ContentResolver resolver = this.service.context.getContentResolver();
            Cursor cursor = resolver.query(insturl, null, null, null, null);
            Boolean empty = false;

            // A null cursor and a query with no rows both count as an empty table.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    String musicId = cursor.getString(cursor.getColumnIndex("musicid"));
                    existingList.add(musicId);
                } while (cursor.moveToNext());
            } else {
                empty = true;
                // existingList is null only in the empty case, which never reaches syncMusicDiff.
                existingList = null;
            }
            if (cursor != null) {
                cursor.close();
            }

            // If getString throws partway through, currentMusicList keeps the ids read so far, and
            // processing continues with them.
            try {
                JSONObject object = new JSONObject(json);
                JSONArray temp = object.optJSONArray("musicList");
                for (int i = 0; i < temp.length(); i++) {
                    currentMusicList.add(temp.getString(i));
                }

            } catch (JSONException e1) {
                e1.printStackTrace();
            }

            if (empty) {
                for (int i = 0; i < currentMusicList.size(); i++) {
                    // Each id must parse as an integer, so "42" is stored as 42; the second
                    // argument is always an empty string.
                    this.service.insertMusicSync(Integer.parseInt(currentMusicList.get(i)), "");
                }
            } else {
                this.service.syncMusicDiff(existingList, currentMusicList);
            }

        }

        return null;
    }


}
