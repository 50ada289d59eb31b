/*
 * Starts a DIY face download on click and switches the row to its downloading look. The progress
 * bar is reset to 0 and shown, the button turns green with the cancel label, and the other button
 * is hidden.
 */
package com.norratix.store.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import com.norratix.store.R;
import com.norratix.store.model.FaceInfo;
import com.norratix.store.utils.StoreUtils;

class FaceDownloadListener implements View.OnClickListener {
	final WatchFaceAdapter adapter;
	final FaceInfo face;
	final ProgressBar progressBar;
	final Button button;
	final Button otherButton;
	FaceDownloadListener(WatchFaceAdapter adapter, FaceInfo face, ProgressBar progressBar, Button button, Button otherButton) {
		this.adapter = adapter;
		this.face = face;
		this.progressBar = progressBar;
		this.button = button;
		this.otherButton = otherButton;
	}
	@Override
	public void onClick(View view) {
		// Only visible faces react; for other faces the click changes nothing, including the row's
		// buttons.
		if (face.isVisible()) {
            StoreUtils.broadcastDiyFaceDownload(adapter.context, String.valueOf(face.faceId));
            progressBar.setProgress(0);
            progressBar.setVisibility(View.VISIBLE);
            button.setBackgroundResource(R.color.btn_green_background);
            button.setText(adapter.context.getString(R.string.btn_cancel));
            otherButton.setVisibility(View.INVISIBLE);
        }
	}
}
