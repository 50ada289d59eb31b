/*
 * Confirm button of the remove dialog. It reads the stored user id, which defaults to "0" when
 * absent, and asks the fragment to remove the face. The dialog is then closed without waiting for
 * the reply.
 */
package com.norratix.store.ui;

import android.app.AlertDialog;
import android.view.View;

import com.norratix.store.model.FaceInfo;
import com.norratix.store.utils.PrefUtils;

class RemoveFacerClickListener implements View.OnClickListener {
	final FavoriteFacerFragment fragment;
	final FaceInfo face;
	final AlertDialog dialog;

	RemoveFacerClickListener(FavoriteFacerFragment fragment, FaceInfo face,
			AlertDialog dialog) {
		this.fragment = fragment;
		this.face = face;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		String userId = PrefUtils.getString(fragment.i(), "userid", "0");
		fragment.removeFavorite(userId, face);
		dialog.dismiss();
	}

}
