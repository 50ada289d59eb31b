/*
 * Drives one watch-face download through the AsyncHttpResponseHandler lifecycle. onStart marks the
 * FaceInfo as downloading, onProgress stores a 0–100 percentage, onSuccess saves the bytes and
 * records the face locally, and onFinish clears the flag after either success or failure. Progress
 * and finish both refresh the grid through receiver4.fragment.adapter so the item redraws.
 */
package com.norratix.store.ui;

import android.content.Context;

import com.norratix.store.model.FaceInfo;
import com.norratix.store.utils.StoreUtils;
import com.norratix.store.utils.WatchDatabase;
import com.norratix.store.utils.WatchFaceFileUtils;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

final class FaceDownloadCallback extends AsyncHttpResponseHandler {
    final MyFacesActionReceiver receiver4;
    final String faceId;
    final Context context;
    final FaceInfo faceInfo;

    public FaceDownloadCallback(MyFacesActionReceiver receiver4, String faceId, Context context, FaceInfo faceInfo) {
        this.receiver4 = receiver4;
        this.faceId = faceId;
        this.context  = context;
        this.faceInfo = faceInfo;
    }

    // 下载开始
    @Override
    public void onStart() {
        super.onStart();
        faceInfo.setDownloading(true);
    }

    // 下载进度
    @Override
    public void onProgress(int bytesWritten, int totalSize) {
        super.onProgress(bytesWritten, totalSize);
        // Float division keeps fractions, so 512 of 2048 bytes gives 25.0, which is stored as 25.
        float progress = (bytesWritten + 0.0f) / totalSize * 100;
        faceInfo.setCurProgress((int) progress);
        receiver4.fragment.adapter.notifyDataSetChanged();
    }

    // 下载成功：保存文件，并记录到本地数据库
    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // faceId must be a decimal integer string, because Integer.valueOf throws
        // NumberFormatException otherwise.
        WatchFaceFileUtils.saveImage(Integer.valueOf(faceId),responseBody);
        // Only a face not yet in the local table gets a row and a broadcast, so a repeated
        // download just rewrites the saved file.
        if (!WatchDatabase.hasLocalWatch(context, Integer.valueOf(faceId))) {
            WatchDatabase.insertLocalWatch(context, faceInfo);
            StoreUtils.broadcastCollectLocalDeleteUpdate(context, faceInfo.getFaceId());
        }
    }

    // 下载失败
    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
    }

    // 下载结束
    @Override
    public void onFinish() {
        super.onFinish();
        faceInfo.setDownloading(false);
        receiver4.fragment.adapter.notifyDataSetChanged();
    }
}
