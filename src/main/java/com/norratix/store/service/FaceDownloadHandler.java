/*
 * Handles the HTTP response for one watch face, identified by faceId, and reaches the rest of the
 * app through the receiver's service. On success it saves the response bytes and, for the sync
 * action only, chooses between downloading the face and starting a FaceSyncTask. It reads the
 * service's autoConnect flag for that choice.
 */
package com.norratix.store.service;

import android.content.Intent;
import android.os.AsyncTask;

import com.norratix.store.R;
import com.norratix.store.utils.WatchFaceFileUtils;

import java.io.File;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class FaceDownloadHandler extends AsyncHttpResponseHandler {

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
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onProgress(int bytesWritten, int totalSize) {
        super.onProgress(bytesWritten, totalSize);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // The body is saved before any other step.
        WatchFaceFileUtils.saveImage(this.faceId, responseBody);
        // The id is compared as text: face 10000001 keeps its cache directory, and every other id
        // has it cleared.
        if (!"10000001".equals(String.valueOf(this.faceId))) {
            WatchFaceFileUtils.clearCacheDir(String.valueOf(this.faceId));
        }
        // Any other action ends here, once the image is saved.
        if ("com.action.face.sync".equals(this.action)) {
            File zipFile = new File(WatchFaceFileUtils.getZipPath(String.valueOf(this.faceId)));
            // A download starts only when the zip is missing and autoConnect is set; a present
            // zip, or autoConnect off, runs the sync task on the shared thread pool instead.
            if (!zipFile.exists() && this.receiver.service.autoConnect) {
                this.receiver.service.downloadWatchFace(this.faceId);
            } else {
                new FaceSyncTask(this.receiver.service).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, this.faceId);
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        // Nothing goes to the watch: the sync dialog closes and the failure is shown.
        this.receiver.service.sendBroadcast(new Intent("qr_finish"));
        cn.a.a.a.a.d.a(this.receiver.service, R.string.load_failed);
    }

    @Override
    public void onFinish() {
        super.onFinish();

    }
}
