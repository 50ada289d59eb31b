/*
 * Handles the server reply to a cloud-collection request for one face id on FaceDetailActivityV2.
 * A "Code" of 0 clears the pending-collect flag, marks the face local and switches to the filled
 * favorite icon. It also updates the stored watch flag if the watch exists locally and sends a
 * collected notification. Any other code takes the failure branch.
 */
package com.norratix.store.ui;

import org.json.JSONObject;

import cn.a.a.a.a.d;

import com.norratix.store.R;
import com.norratix.store.c.JsonCallback;
import com.norratix.store.model.FaceInfo;
import com.norratix.store.utils.StoreUtils;
import com.norratix.store.utils.WatchDatabase;

class FavoriteResponseCallback implements JsonCallback {
	final FaceDetailActivityV2 activity;
	final int itemId;
	
	FavoriteResponseCallback(FaceDetailActivityV2 activity, int id) {
		this.activity = activity;
		this.itemId = id;
	}
	
	@Override
	public void onEmpty() {

	}

	@Override
	public void onJson(JSONObject json) {
		int code = json.optInt("Code");
		if (code == 0) {
			d.a(activity, activity.getString(R.string.msg_cloud_collection_success));
			StoreUtils.setCollectPending(activity, itemId, false);
			// The face found here is used without a null check, so itemId must belong to a face
			// the activity holds.
			FaceInfo face = activity.findFaceById(itemId);
			face.setLocal(true);
			activity.favoriteIcon.setImageResource(R.drawable.ic_favorite);
			if (WatchDatabase.hasLocalWatch(activity, face.getId())) {
				WatchDatabase.updateLocalWatchFlag(activity, face);
			}
			StoreUtils.notifyFaceCollected(activity, itemId);
		} else {
			d.a(activity, activity.getString(R.string.msg_cloud_collection_failed));
		}
	}
}
