/*
 * Tracks one face zip download. It marks the face as downloading at start, stores percent progress
 * and clears the flag at finish, refreshing the face's category page after each change. On success
 * the bytes are saved under the face id. The face is then inserted into the local watch database
 * at most once, followed by a broadcast.
 */
package com.norratix.store.ui;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

import com.norratix.store.model.FaceInfo;
import com.norratix.store.utils.StoreUtils;
import com.norratix.store.utils.WatchDatabase;
import com.norratix.store.utils.WatchFaceFileUtils;

class FacerZipDownloadHandler extends AsyncHttpResponseHandler {
	final FacerActionReceiver receiver;
	final int faceId;
	final FaceInfo face;
	final Context context;

	FacerZipDownloadHandler(FacerActionReceiver receiver, int faceId,
			FaceInfo face, Context context) {
		super();
		this.receiver = receiver;
		this.faceId = faceId;
		this.face = face;
		this.context = context;
	}


	/**
	 * A failed download changes no state here; the library still calls onFinish afterwards, which
	 * clears the downloading flag.
	 */
	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

	}

	@Override
	public void onStart() {
		super.onStart();
		if (face != null) {
			face.setDownloading(true);
		}
	}
	
	@Override
	public void onFinish() {
		super.onFinish();
		if (face != null) {
			face.setDownloading(false);
			FacerPageHolder holder = receiver.fragment.findItemByCategory(face.getFavoriteCategoryId());
			if(holder != null) {
				holder.refresh();
			}
		}
	}

	@Override
	public void onProgress(int bytesDone, int bytesTotal) {
		super.onProgress(bytesDone, bytesTotal);
		int totalLen = bytesTotal;
		int currentLen = bytesDone;
		// Float division before scaling gives a whole percent, e.g. 512 of 2048 bytes gives 0.25 *
		// 100 = 25. A total of 0 makes the float result infinite or NaN, which the cast turns into
		// Integer.MAX_VALUE or 0.
		int percent = (int) (((float) currentLen) / totalLen * 100);
		if (face != null) {
			face.setCurProgress(percent);
			FacerPageHolder holder = receiver.fragment.findItemByCategory(face.getFavoriteCategoryId());
			if(holder != null) {
				holder.refresh();
			}
		}
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		WatchFaceFileUtils.saveImage(faceId, responseBody);
		// The hasLocalWatch check keeps a repeated download from inserting the same face twice.
		// The broadcast follows only a new insert.
		if (face != null && !WatchDatabase.hasLocalWatch(context, faceId)) {
			WatchDatabase.insertLocalWatch(context, face);
			StoreUtils.broadcastCollectLocalDeleteUpdate(receiver.fragment.i(), face.getFaceId());
		}
	}

}
