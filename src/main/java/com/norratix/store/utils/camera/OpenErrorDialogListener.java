/*
 * Registered as both the click and the cancel listener, so pressing back or tapping outside the
 * dialog ends the scanner just as the button does.
 */
package com.norratix.store.utils.camera;

import android.app.Activity;
import android.content.DialogInterface;

/** Closes the scanner when the camera could not be opened, whether the dialog is confirmed or cancelled. */
public final class OpenErrorDialogListener implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener {
	private final Activity activity;

	public OpenErrorDialogListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.finish();
	}
}
