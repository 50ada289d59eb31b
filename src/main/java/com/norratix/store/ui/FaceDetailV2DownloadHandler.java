/*
 * Drives the V2 detail screen through a face download using the async HTTP client callbacks.
 * onStart shows the progress bar and a pending primary button, and onProgress turns bytes into a
 * percentage. onSuccess saves the bytes and starts FaceDetailV2UnzipTask when checkZip passes.
 * onFinish hides the progress UI, shows the secondary or the action button depending on whether
 * the watch is stored locally, and announces that the face was updated.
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

class FaceDetailV2DownloadHandler extends AsyncHttpResponseHandler {

	final FaceDetailActivityV2 activity;
	final int itemId;

	FaceDetailV2DownloadHandler(FaceDetailActivityV2 activity, int id) {
		this.activity = activity;
		this.itemId = id;
	}

	// download started
	@Override
	public void onStart() {
		super.onStart();
		activity.progressBar.setVisibility(View.VISIBLE);
		activity.actionButton.setVisibility(View.INVISIBLE);
		activity.primaryButton
				.setBackgroundResource(R.color.download_pause);
		activity.primaryButton
				.setText(activity.getString(R.string.download_pend));
	}

	// download progress
	@Override
	public void onProgress(int progress, int total) {
		super.onProgress(progress, total);
		// Gives the percentage of bytes received, with the fraction dropped by the int cast. For
		// example, 512 of 2048 gives 100 * 0.25 = 25.
		int index = (int) (100 * (1.0f * progress / total));
		activity.progressBar.setProgress(index);
	}

	// download succeeded
	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] data) {
		WatchFaceFileUtils.saveImage(itemId, data);
		activity.actionButton.setEnabled(true);

		// Extraction starts only when checkZip passes. Otherwise the saved bytes are left as they
		// are and no unzip task runs.
		boolean success = WatchFaceFileUtils.checkZip(itemId);
		if (success) {
			// idle stays false while extraction runs. FaceDetailV2UnzipTask sets it back to true
			// and clears downloadTask once it is done.
			activity.idle = false;
			activity.downloadTask = new FaceDetailV2UnzipTask(activity);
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
		activity.progressBar.setVisibility(View.INVISIBLE);
		activity.primaryButton.setVisibility(View.INVISIBLE);

		// Without a loaded face, neither the secondary nor the action button is made visible
		// again.
		if (activity.face != null) {
			if (!WatchDatabase.hasLocalWatch(activity.context, activity.face.getId())) {
				activity.secondaryButton.setVisibility(View.VISIBLE);
			} else {
				activity.actionButton.setVisibility(View.VISIBLE);
			}
		}

		// The update notice is sent after both success and failure, for the id this handler was
		// built with.
		StoreUtils.notifyFaceUpdated(activity.context, itemId);
	}
}
