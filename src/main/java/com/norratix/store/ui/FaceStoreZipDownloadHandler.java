/*
 * Handles the zip download started by FaceStoreActionReceiver. It marks downloadedFace while the
 * transfer runs, records its percentage and redraws receiver.fragment.adapter on each change. On
 * success it saves the bytes and adds a local watch record for face if none exists.
 */
package com.norratix.store.ui;

import android.content.Context;

import com.norratix.store.model.FaceInfo;
import com.norratix.store.utils.WatchDatabase;
import com.norratix.store.utils.WatchFaceFileUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class FaceStoreZipDownloadHandler extends AsyncHttpResponseHandler {

    final FaceStoreActionReceiver receiver;
    final int faceId;
    final Context context;
    final FaceInfo face;
    final FaceInfo downloadedFace;

    FaceStoreZipDownloadHandler(FaceStoreActionReceiver actionReceiver2, int faceId, Context context, FaceInfo face, FaceInfo downloadedFace) {
        this.receiver = actionReceiver2;
        this.faceId = faceId;
        this.context = context;
        this.face = face;
        this.downloadedFace = downloadedFace;
    }

    @Override
    public void onStart() {
        super.onStart();
        downloadedFace.setDownloading(true);
    }

    @Override
    public void onProgress(int progress, int total) {
        super.onProgress(progress, total);
        // Percent of bytes received, truncated: 300 of 1200 gives 0.25, stored as 25.
        downloadedFace.setCurProgress((int) (((float) progress / (float) total) * 100));
        receiver.fragment.adapter.notifyDataSetChanged();
    }

    @Override
    public void onSuccess(int i, Header[] headers, byte[] data) {
        // The file is saved before the record check, so the record is only added after saveImage
        // returns.
        WatchFaceFileUtils.saveImage(faceId, data);
        if (!WatchDatabase.hasLocalWatch(context, faceId))
            WatchDatabase.insertLocalWatch(context, face);
    }


    @Override
    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

    }

    @Override
    public void onFinish() {
        super.onFinish();
        // onFinish follows success and failure alike, so the downloading flag is always cleared.
        downloadedFace.setDownloading(false);
        receiver.fragment.adapter.notifyDataSetChanged();
    }

}
