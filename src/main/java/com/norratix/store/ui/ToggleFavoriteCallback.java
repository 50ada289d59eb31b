/*
 * Handles the reply to removing a face from the cloud collection on FaceDetailActivityV2. On a
 * "Code" of 0, it marks the item not local, shows the empty favorite icon and sends updated,
 * uncollected and watch-faces-changed notifications. It also refreshes the stored watch flag when
 * the watch is present. A non-zero code shows the server's "Message" text instead.
 */
package com.norratix.store.ui;

import org.json.JSONObject;

import cn.a.a.a.a.d;

import com.norratix.store.R;
import com.norratix.store.c.JsonCallback;
import com.norratix.store.model.FaceInfo;
import com.norratix.store.utils.StoreUtils;
import com.norratix.store.utils.WatchDatabase;

class ToggleFavoriteCallback implements JsonCallback {
	final FaceDetailActivityV2 activity;
	final FaceInfo item;
	
	ToggleFavoriteCallback(FaceDetailActivityV2 activity, FaceInfo item) {
		this.activity = activity;
		this.item = item;
	}

	@Override
	public void onEmpty() {
		d.a(activity.context, "失败");
	}

	@Override
	public void onJson(JSONObject json) {
		// A null reply is ignored without showing anything, unlike onEmpty, which shows a message.
		if (json != null) {
			int resultCode = json.optInt("Code");
			String resultMsg = json.optString("Message");
			if (resultCode == 0) {
				item.setLocal(false);
				activity.favoriteIcon.setImageResource(R.drawable.ic_unfavorite);
				
				StoreUtils.notifyFaceUpdated(activity.context, item.getId());
				StoreUtils.notifyFaceUncollected(activity.context, item.getId());
				
				StoreUtils.notifyWatchFacesChanged(activity.context, item.getId());
				if (WatchDatabase.hasLocalWatch(activity.context, item.getId())) {
					WatchDatabase.updateLocalWatchFlag(activity.context, item);
				}
				d.a(activity.context, "成功");
			} else {
				d.a(activity.context, resultMsg);
			}
		}
	}
}
