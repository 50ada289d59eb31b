/*
 * On click, adds the current face to the local watch database if it is not stored yet and
 * announces that change through StoreUtils. The overlay view is shown in every case.
 */
package com.norratix.store.ui;

import android.view.View;

import com.norratix.store.utils.StoreUtils;
import com.norratix.store.utils.WatchDatabase;

class FavoriteClickListener implements View.OnClickListener {
	final FaceDetailActivity activity;
	
	FavoriteClickListener(FaceDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!WatchDatabase.hasLocalWatch(activity.context, activity.face.getId())) {
			WatchDatabase.insertLocalWatch(activity.context, activity.face);
			StoreUtils.notifyWatchFacesChanged(activity.context,
					activity.face.getId());
		}
		activity.overlayView.setVisibility(View.VISIBLE);
	}
}
