/*
 * V2 retry button: each click calls FaceDetailActivityV2.startDownload to begin the download
 * again.
 */
package com.norratix.store.ui;

import android.view.View;

class RetryClickListenerV2 implements View.OnClickListener {
	final FaceDetailActivityV2 activity;
	
	RetryClickListenerV2(FaceDetailActivityV2 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startDownload();
	}
}
