/*
 * Response handler for a face zip download started from FaceSearchReceiver. Every callback reaches
 * the screen through receiver.activity: its context for file and database work, its resultAdapter
 * for redraws. The library calls onStart, then onProgress as bytes arrive, then onSuccess or
 * onFailure, and onFinish last, so the downloading flag spans the whole transfer.
 */
package com.norratix.store.ui;

import com.norratix.store.model.FaceInfo;
import com.norratix.store.utils.WatchDatabase;
import com.norratix.store.utils.WatchFaceFileUtils;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 * Tracks download state on trackedFace, saves the received bytes for faceId, and adds a local
 * watch record if none exists.
 */
class FaceSearchZipDownloadHandler extends AsyncHttpResponseHandler {

    /**
     * trackedFace carries the flag and progress shown in the list. faceInfo is the object written
     * to the database.
     */
    final FaceInfo trackedFace;
    final FaceSearchReceiver receiver;
    final FaceInfo faceInfo;
    final int faceId;

    /**
     * Both FaceInfo arguments come from a lookup by the same id.
     */
    FaceSearchZipDownloadHandler(FaceSearchReceiver faceSearchReceiver, int id, FaceInfo trackedFaceInfo, FaceInfo trackedFace) {
        receiver = faceSearchReceiver;
        faceId = id;
        faceInfo = trackedFaceInfo;
        this.trackedFace = trackedFace;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Set before any bytes arrive, so the first progress redraw already shows the item as
        // downloading.
        trackedFace.setDownloading(true);
    }

    @Override
    public void onSuccess(int i, Header[] headers, byte[] bytes) {
        // The file is written first. The record is inserted only if absent, so repeated downloads
        // add no duplicate.
        WatchFaceFileUtils.saveImage(faceId, bytes);
        boolean exist = WatchDatabase.hasLocalWatch(receiver.activity.context, faceId);
        if (!exist) WatchDatabase.insertLocalWatch(receiver.activity.context, faceInfo);
    }

    @Override
    public void onProgress(int bytesWritten, int totalSize) {
        super.onProgress(bytesWritten, totalSize);
        // E.g. 512 of 2048 bytes gives 0.25, stored as 25. A totalSize of 0 gives NaN or infinity,
        // which the int cast turns into 0 or Integer.MAX_VALUE.
        float progress = (float) bytesWritten / (float) totalSize;
        trackedFace.setCurProgress((int) (progress * 100));
        receiver.activity.resultAdapter.notifyDataSetChanged();
    }

    /**
     * A failed download writes neither the file nor the record. onFinish still runs and clears the
     * downloading flag.
     */
    @Override
    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Clears the downloading flag and redraws the list.
        trackedFace.setDownloading(false);
        receiver.activity.resultAdapter.notifyDataSetChanged();
    }

}
