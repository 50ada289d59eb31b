/*
 * Dialog button handler that finishes the CaptureActivity, whichever button was pressed.
 */
package com.norratix.store.ui;

import android.content.DialogInterface;

class FinishDialogListener implements DialogInterface.OnClickListener{

	final CaptureActivity activity;
	
	FinishDialogListener(CaptureActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}

}
