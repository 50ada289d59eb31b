/*
 * Tracks the zip download of one face. onStart and onFinish toggle the face's downloading flag,
 * and each progress update redraws the face's category page. A successful body is saved under the
 * face id and added to the local watch store if it is not already there.
 */
package com.norratix.store.ui;

import android.content.Context;

import com.norratix.store.model.FaceInfo;
import com.norratix.store.utils.WatchDatabase;
import com.norratix.store.utils.WatchFaceFileUtils;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class ZipDownloadHandler extends AsyncHttpResponseHandler {
	final FaceActionReceiver receiver;
	final int faceId;
	final Context context;
	final FaceInfo face;

	ZipDownloadHandler(FaceActionReceiver receiver, int faceId, Context context, FaceInfo face) {
		super();
		this.receiver = receiver;
		this.faceId = faceId;
		this.context = context;
		this.face = face;
	}

	@Override
	public void onStart() {
		super.onStart();
		face.setDownloading(true);
	}

	@Override
	public void onProgress(int bytesWritten, int totalSize) {
		super.onProgress(bytesWritten, totalSize);
		// Percentage of the bytes received so far; for example, 250 of 1000 bytes gives 25. The
		// float division keeps the ratio from truncating to 0 before it is scaled.
		face.setProgress((int) ((float) bytesWritten / totalSize * 100.0F));
		if (receiver.fragment.findPage(face.getCategoryId()) != null) {
			receiver.fragment.findPage(face.getCategoryId()).refreshAdapter();
		}
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
		WatchFaceFileUtils.saveImage(faceId, bytes);
		if (!WatchDatabase.hasLocalWatch(context, faceId)) {
			WatchDatabase.insertLocalWatch(context, face);
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable error) {
	}

	@Override
	public void onFinish() {
		super.onFinish();
		// Runs after either success or failure, so the page redraws with downloading cleared in
		// both cases.
		face.setDownloading(false);
		if (receiver.fragment.findPage(face.getCategoryId()) != null) {
			receiver.fragment.findPage(face.getCategoryId()).refreshAdapter();
		}
	}
}
