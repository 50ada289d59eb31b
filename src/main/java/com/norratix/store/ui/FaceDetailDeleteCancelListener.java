/*
 * Cancel listener for a dialog on FaceDetailActivity. It keeps a reference to the activity, and
 * its onCancel returns at once.
 */
package com.norratix.store.ui;

import android.content.DialogInterface;

class FaceDetailDeleteCancelListener implements DialogInterface.OnCancelListener {
	final FaceDetailActivity activity;
	
	FaceDetailDeleteCancelListener(FaceDetailActivity activity) {
		this.activity = activity;
	}

	/**
	 * Cancelling the dialog changes no download state.
	 */
	@Override
	public void onCancel(DialogInterface dialog) {
	}
}
