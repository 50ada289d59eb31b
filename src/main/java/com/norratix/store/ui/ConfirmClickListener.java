/*
 * Confirm button for an AlertDialog on FaceDetailActivityV2. It removes the given face from the
 * stored user's collection, then closes the dialog.
 */
package com.norratix.store.ui;

import android.app.AlertDialog;
import android.view.View;

import com.norratix.store.model.FaceInfo;
import com.norratix.store.utils.PrefUtils;

class ConfirmClickListener implements View.OnClickListener {
	final FaceDetailActivityV2 activity;
	final FaceInfo item;
	final AlertDialog dialog;
	
	ConfirmClickListener(FaceDetailActivityV2 activity, FaceInfo item, AlertDialog dialog) {
		this.activity = activity;
		this.item = item;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		String userId = PrefUtils.getString(activity.context, "userid", "0");
		activity.removeCollection(userId, item);
		// The dialog is dismissed only after removeCollection returns, so it stays on screen while
		// that call runs.
		dialog.dismiss();
	}
}
