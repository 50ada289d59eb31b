/*
 * Cancel listener for a dialog on FaceDetailActivityV2. Cancelling runs no action and leaves the
 * activity's state as it was.
 */
package com.norratix.store.ui;

import android.content.DialogInterface;

class DownloadCancelListenerV2 implements DialogInterface.OnCancelListener {
	final FaceDetailActivityV2 activity;
	
	DownloadCancelListenerV2(FaceDetailActivityV2 activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
	}
}
