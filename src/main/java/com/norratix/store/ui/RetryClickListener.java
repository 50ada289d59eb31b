/*
 * On click, starts the face download again by calling startDownload on FaceDetailActivity.
 */
package com.norratix.store.ui;

import android.view.View;

class RetryClickListener implements View.OnClickListener {

	final FaceDetailActivity activity;
	
	RetryClickListener(FaceDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startDownload();
	}
}
