/*
 * Drives FaceDetailActivity through a face download using the async HTTP client callbacks. onStart
 * shows progress and a pending download button, and onProgress stores the percentage in the
 * activity's index field. onSuccess saves the bytes and starts FaceUnzipTask when checkZip passes.
 * onFinish restores the buttons, announces that the face was updated and, in auto mode, clicks the
 * overlay view so the flow continues without user input.
 */
package com.norratix.store.ui;

import android.os.AsyncTask;
import android.view.View;

import org.apache.http.Header;

import com.norratix.store.R;
import com.norratix.store.utils.StoreUtils;
import com.norratix.store.utils.WatchDatabase;
import com.norratix.store.utils.WatchFaceFileUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

class FaceDownloadHandler extends AsyncHttpResponseHandler {
	final FaceDetailActivity activity;
	final int itemId;
	
	FaceDownloadHandler(FaceDetailActivity activity, int id) {
		this.activity = activity;
		this.itemId = id;
	}

	// download started
	@Override
	public void onStart() {
		super.onStart();
		activity.progressBar.setVisibility(View.VISIBLE);
		activity.overlayView.setVisibility(View.INVISIBLE);
		activity.downloadButton
				.setBackgroundResource(R.color.download_pause);
		activity.downloadButton
				.setText(activity.getString(R.string.download_pend));
	}

	// download progress
	@Override
	public void onProgress(int progress, int total) {
		super.onProgress(progress, total);
		// index keeps the latest percentage on the activity. For example, 300 of 1200 bytes gives
		// 100 * 0.25 = 25.
		activity.index = (int) (100 * (1.0f * progress / total));
		activity.progressBar.setProgress(activity.index);
	}

	// download succeeded
	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] data) {
		WatchFaceFileUtils.saveImage(itemId, data);
		// The overlay is enabled as soon as the bytes are saved, before extraction;
		// ResetStateRunnable enables it again after the unzip.
		activity.overlayView.setEnabled(true);

		boolean success = WatchFaceFileUtils.checkZip(itemId);
		if (success) {
			// idle false marks extraction as in progress. FaceUnzipTask sets it back to true and
			// clears downloadTask when it finishes.
			activity.idle = false;
			activity.downloadTask = new FaceUnzipTask(activity);
			activity.downloadTask.executeOnExecutor(
					AsyncTask.THREAD_POOL_EXECUTOR, itemId);
		}
	}

	// download failed
	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] bytes,
			Throwable throwable) {
	}

	// download finished
	@Override
	public void onFinish() {
		super.onFinish();
		// onFinish runs after success and failure alike. Without a loaded face neither the delete
		// button nor the overlay is shown.
		activity.progressBar.setVisibility(View.INVISIBLE);
		activity.downloadButton.setVisibility(View.INVISIBLE);

		if (activity.face != null) {
			if (!WatchDatabase.hasLocalWatch(activity.context, activity.face.getId())) {
				activity.deleteButton.setVisibility(View.VISIBLE);
			} else {
				activity.overlayView.setVisibility(View.VISIBLE);
			}
		}

		// Whatever the outcome, the action button returns to the download-face drawable and is
		// enabled.
		activity.actionButton.setBackgroundResource(R.drawable.btn_download_face);
		activity.actionButton.setEnabled(true);
		StoreUtils.notifyFaceUpdated(activity.context, itemId);
		
		// In auto mode, callOnClick runs the overlay's click listener directly, as if the user had
		// tapped it, even if the overlay is hidden.
		if (activity.autoMode) {
			activity.overlayView.callOnClick();
		}
	}
}
