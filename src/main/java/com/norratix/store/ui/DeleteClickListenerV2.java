/*
 * On click, deletes the V2 detail activity's current face through StoreUtils. It then re-enables
 * the action button so that button can be used again.
 */
package com.norratix.store.ui;

import android.view.View;

import com.norratix.store.utils.StoreUtils;

class DeleteClickListenerV2 implements View.OnClickListener {

	final FaceDetailActivityV2 activity;
	
	DeleteClickListenerV2(FaceDetailActivityV2 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		StoreUtils.deleteFace(activity.context, activity.face.id);
		activity.actionButton.setEnabled(true);
	}
}
