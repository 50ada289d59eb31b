/*
 * For each start, finds the requested faceId among AppData's failedTasks and starts a file
 * download of that face's zip URL with a ZipDownloadHandler for it; the service keeps no state but
 * its context.
 */
package com.norratix.store.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.norratix.store.AppData;
import com.norratix.store.http.ApiRequests;
import com.norratix.store.model.FaceInfo;

/**
 * Downloads the zip of the face given as "faceId" (one of the faces the lists loaded) and saves
 * it; ZipDownloadHandler reports start, progress, success or failure and the end by broadcast.
 */
public class DownloadZipService extends Service {
    Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent gives faceId 0, which matches only a face whose id is 0.
        int faceId = intent == null ? 0 : intent.getIntExtra("faceId", 0);
        // Every entry is cast to FaceInfo, so the list must hold only faces; a face listed twice
        // starts two downloads.
        for (Object item : AppData.getInstance().failedTasks) {
            FaceInfo face = (FaceInfo) item;
            if (face.getFaceId() == faceId) {
                ApiRequests.downloadFile(face.getZipUrl(), new ZipDownloadHandler(this, faceId, face));
            }
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
