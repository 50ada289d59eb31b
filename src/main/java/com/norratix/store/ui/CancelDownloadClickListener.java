/*
 * On click, marks the detail activity's face as not downloaded in StoreUtils and puts the buttons
 * back in their pre-download state. The action button gets the download drawable and is disabled,
 * the overlay and delete button are hidden, and the download button is shown again.
 */
package com.norratix.store.ui;

import android.view.View;

import com.norratix.store.R;
import com.norratix.store.utils.StoreUtils;

class CancelDownloadClickListener implements View.OnClickListener {

	final FaceDetailActivity activity;
	
	CancelDownloadClickListener(FaceDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		StoreUtils.setDownloaded(activity.context,
				activity.face.id, false);
		activity.actionButton.setBackgroundResource(R.drawable.btn_download);
		activity.actionButton.setEnabled(false);
		activity.overlayView.setVisibility(View.INVISIBLE);
		activity.downloadButton.setVisibility(View.VISIBLE);
		activity.deleteButton.setVisibility(View.INVISIBLE);
		activity.downloadButton
				.setBackgroundResource(R.drawable.btn_download_face);
	}
}
