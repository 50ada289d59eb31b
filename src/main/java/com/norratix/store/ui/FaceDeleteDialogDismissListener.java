/*
 * Click listener for a button on a delete dialog of FaceDetailActivityV2. It holds the activity
 * and the dialog it was built with.
 */
package com.norratix.store.ui;

import android.app.AlertDialog;
import android.view.View;

class FaceDeleteDialogDismissListener implements View.OnClickListener {
	final FaceDetailActivityV2 activity;
	final AlertDialog dialog;
	
	FaceDeleteDialogDismissListener(FaceDetailActivityV2 activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// Only closes the dialog; the collection is left as it is.
		dialog.dismiss();
	}
}
