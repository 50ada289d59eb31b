/*
 * On click, deletes the detail activity's current face through StoreUtils by its id. No buttons or
 * other views are changed here.
 */
package com.norratix.store.ui;

import android.view.View;

import com.norratix.store.utils.StoreUtils;

class DeleteClickListener implements View.OnClickListener {
	final FaceDetailActivity activity;
	
	DeleteClickListener(FaceDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		StoreUtils.deleteFace(activity.context, activity.face.id);
	}
}
