/*
 * Handles the JSON reply for one watch face. It parses FaceInfo from the data object, loads the
 * icon bitmap, saves it under the face id, and then starts FaceSyncTask on the thread-pool
 * executor to send the face. Empty replies do nothing.
 */
package com.norratix.store.service;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.norratix.store.AppContext;
import com.norratix.store.c.JsonCallback;
import com.norratix.store.model.FaceInfo;
import com.norratix.store.utils.FileUtils2;

import org.json.JSONObject;

class ContentSyncCallback implements JsonCallback {
    final WatchSyncService service;
    final int faceId;

    ContentSyncCallback(WatchSyncService service, int faceId) {
        this.service = service;
        this.faceId = faceId;
    }

    @Override
    public void onEmpty() {

    }

    @Override
    public void onJson(JSONObject object) {
        FaceInfo item = FaceInfo.parseFaceInfo(object
                .optJSONObject("data"));
        Bitmap bitmap = AppContext.getInstance().getImageLoader().loadBitmap(item.getIconUrl());
        // The bitmap is stored under the face id captured at construction, not under any id from
        // the reply.
        FileUtils2.saveFaceBitmap(bitmap, String.valueOf(this.faceId));
        new FaceSyncTask(this.service).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, this.faceId);
    }

}
