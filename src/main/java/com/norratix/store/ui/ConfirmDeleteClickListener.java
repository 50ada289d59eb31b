/*
 * Confirms a face deletion: it removes the face from the current user's collection through
 * FaceDetailActivity and then closes the confirmation dialog.
 */
package com.norratix.store.ui;

import android.app.AlertDialog;
import android.view.View;

import com.norratix.store.model.FaceInfo;
import com.norratix.store.utils.PrefUtils;

class ConfirmDeleteClickListener implements View.OnClickListener {

	final FaceDetailActivity activity;
	final AlertDialog dialog;
	final FaceInfo face;
	
	ConfirmDeleteClickListener(FaceDetailActivity activity,FaceInfo face,AlertDialog dialog) {
		this.activity = activity;
		this.face = face;
		this.dialog = dialog;
		
	}
	
	@Override
	public void onClick(View v) {
		// When no userid preference is stored, "0" is passed as the user id.
		String userID = PrefUtils.getString(activity.context, "userid", "0");
		activity.removeCollection(userID,face);
		dialog.dismiss();
	}
}
