/*
 * Decides what the collect button on FaceDetailActivity does for the face shown. It branches on
 * whether that face is local and whether PrefUtils reports a login, then calls back into the
 * activity.
 */
package com.norratix.store.ui;

import android.view.View;

import com.norratix.store.utils.PrefUtils;

class FaceDetailCollectClickListener implements View.OnClickListener {
	final FaceDetailActivity activity;
	
	FaceDetailCollectClickListener(FaceDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// A face that is not local needs a login before it is recorded. A local face offers
		// deletion instead.
		if (!activity.face.isLocal()) {
			if (!PrefUtils.isLoggedIn(activity.context)) {
				activity.openLogin();
			} else {
				activity.recordWatch(activity.face.getId());
			}
		} else {
			activity.showDeleteDialog(activity.face);
		}
	}
}
