package com.norratix.store.service;

import android.os.AsyncTask;

import com.norratix.store.utils.WatchFaceFileUtils;

import java.io.File;

import org.apache.http.Header;

class FaceDownloadHandler extends com.c.a.a.i {

    final FaceSyncReceiver receiver;
    final int faceId;
    final String action;

    FaceDownloadHandler(FaceSyncReceiver receiver, int faceId, String action) {
        super();
        this.receiver = receiver;
        this.faceId = faceId;
        this.action = action;
    }

    @Override
    public void a() {
        super.a();
    }

    @Override
    public void a(int bytesWritten, int totalSize) {
        super.a(bytesWritten, totalSize);
    }

    @Override
    public void a(int statusCode, Header[] headers, byte[] responseBody) {
        WatchFaceFileUtils.saveImage(this.faceId, responseBody);
        if (!"10000001".equals(String.valueOf(this.faceId))) {
            WatchFaceFileUtils.clearCacheDir(String.valueOf(this.faceId));
        }
        if ("com.action.face.sync".equals(this.action)) {
            File zipFile = new File(WatchFaceFileUtils.getZipPath(String.valueOf(this.faceId)));
            if (!zipFile.exists() && this.receiver.service.autoConnect) {
                this.receiver.service.downloadWatchFace(this.faceId);
            } else {
                new FaceSyncTask(this.receiver.service).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, this.faceId);
            }
        }
    }

    @Override
    public void a(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

    }

    @Override
    public void b() {
        super.b();

    }
}
