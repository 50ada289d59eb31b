/*
 * Confirm button of the remove-favourite dialog: it reads the stored user id, defaulting to "0",
 * sends the removal through the fragment and dismisses the dialog without waiting for the reply.
 */
package com.norratix.store.ui;

import android.app.AlertDialog;
import android.view.View;

import com.norratix.store.model.FaceInfo;
import com.norratix.store.utils.PrefUtils;

class RemoveCollectClickListener implements View.OnClickListener {
	final FacerListFragment fragment;
	final FaceInfo face;
	final AlertDialog dialog;

	RemoveCollectClickListener(FacerListFragment fragment, FaceInfo face, AlertDialog dialog) {
		this.fragment = fragment;
		this.face = face;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		String userId = PrefUtils.getString(fragment.i(), "userid", "0");
		fragment.removeCollect(userId, face);
		dialog.dismiss();
	}
}
