/*
 * Handles the download button on a face search result row. It keeps the row's progress bar and
 * three buttons from the moment the row is bound, so the visual switch applies to that row's
 * views. The download itself is requested through StoreUtils.getFaceType with the face key and a
 * fixed action string.
 */
package com.norratix.store.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import com.norratix.store.model.FaceInfo;
import com.norratix.store.utils.StoreUtils;

/**
 * Saves the download action for the face key, then switches the row to its downloading look:
 * progress at 0, pause shown, download hidden and disabled, cancel hidden. getFaceView leaves
 * these alone while isDownloading() is true.
 */
class FaceSearchDownloadListener implements View.OnClickListener {
	final SearchResultAdapter adapter;
	final FaceInfo face;
	final ProgressBar progressBar;
	final Button downloadButton;
	final Button pauseButton;
	final Button cancelButton;

	FaceSearchDownloadListener(SearchResultAdapter adapter, FaceInfo faceInfo,
			ProgressBar progressBar, Button downloadButton,
			Button pauseButton, Button cancelButton) {
		this.adapter = adapter;
		this.face = faceInfo;
		this.progressBar = progressBar;
		this.downloadButton = downloadButton;
		this.pauseButton = pauseButton;
		this.cancelButton = cancelButton;
	}

	@Override
	public void onClick(View v) {
		// The face key, not the numeric id, identifies what is fetched.
		StoreUtils.getFaceType(adapter.context, face.key,
				"com.action.face.search.download.zip");
		progressBar.setProgress(0);
		progressBar.setVisibility(View.VISIBLE);
		downloadButton.setVisibility(View.INVISIBLE);
		pauseButton.setVisibility(View.VISIBLE);
		cancelButton.setVisibility(View.INVISIBLE);
		downloadButton.setEnabled(false);
	}
}
