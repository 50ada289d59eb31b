/*
 * V2 version of the local add. A face that hasLocalWatch already reports is neither inserted nor
 * announced again. The action button is then shown whether or not anything was inserted.
 */
package com.norratix.store.ui;

import android.view.View;

import com.norratix.store.utils.StoreUtils;
import com.norratix.store.utils.WatchDatabase;

class FavoriteClickListenerV2 implements View.OnClickListener {
	final FaceDetailActivityV2 activity;
	
	FavoriteClickListenerV2(FaceDetailActivityV2 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!WatchDatabase.hasLocalWatch(activity.context, activity.face.getId())) {
			WatchDatabase.insertLocalWatch(activity.context, activity.face);
			StoreUtils.notifyWatchFacesChanged(activity.context,
					activity.face.getId());
		}
		activity.actionButton.setVisibility(View.VISIBLE);
	}
}
