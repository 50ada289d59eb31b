/*
 * Tracks one watch face zip download for DownloadZipService, showing its state on the FaceInfo
 * item and in broadcasts. Start marks the item as downloading. Progress updates the percentage and
 * sets the sort key to 3. Success saves the bytes. Finish, after either outcome, clears
 * downloading and resets the sort key to 1.
 */
package com.norratix.store.service;

import com.norratix.store.model.FaceInfo;
import com.norratix.store.utils.StoreUtils;
import com.norratix.store.utils.WatchFaceFileUtils;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class ZipDownloadHandler extends AsyncHttpResponseHandler {

    final DownloadZipService service;
    final int faceId;
    final FaceInfo item;

    ZipDownloadHandler(DownloadZipService service, int faceId, FaceInfo item) {
        super();
        this.service = service;
        this.faceId = faceId;
        this.item = item;
    }

    @Override
    public void onStart() {
        super.onStart();
        this.item.setDownloading(true);
        StoreUtils.broadcastDownloadStart(this.service.context);
    }

    @Override
    public void onProgress(int bytesWritten, int totalSize) {
        super.onProgress(bytesWritten, totalSize);
        // The percentage is bytes written over total times 100; 512 of 2048 gives 25. A totalSize
        // of 0 gives NaN or infinity before the int cast, which yields 0 or Integer.MAX_VALUE.
        item.setCurProgress((int) (((bytesWritten / (float) totalSize)) * 100));
        StoreUtils.broadcastDownloadProgress(this.service.context);
        // The sort key is set on every progress event, so it stays at 3 while the download runs.
        item.setSortKey(3);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        WatchFaceFileUtils.saveImage(this.faceId, responseBody);
        StoreUtils.broadcastDownloadZipSuccess(this.service.context);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        StoreUtils.broadcastDownloadZipFail(this.service.context);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        this.item.setDownloading(false);
        StoreUtils.broadcastDownloadFinish(this.service.context);
        // onFinish follows both success and failure, so every download ends with the sort key at 1
        // and downloading false.
        item.setSortKey(1);
    }
}
