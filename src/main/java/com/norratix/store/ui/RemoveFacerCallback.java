/*
 * Handles the server's reply to a favorite removal by updating the face, its page, the local watch
 * database and listeners through broadcasts.
 */
package com.norratix.store.ui;

import org.json.JSONObject;

import cn.common.android.util.widget.ToastUtil;

import com.norratix.store.c.JsonCallback;
import com.norratix.store.model.FaceInfo;
import com.norratix.store.utils.StoreUtils;
import com.norratix.store.utils.WatchDatabase;

class RemoveFacerCallback implements JsonCallback {
	final FavoriteFacerFragment fragment;
	final FaceInfo face;

	RemoveFacerCallback(FavoriteFacerFragment fragment, FaceInfo face) {
		this.fragment = fragment;
		this.face = face;
	}

	@Override
	public void onJson(JSONObject json) {

		if (json != null) {
			int code = json.optInt("Code");
			json.optString("Message");
			// A "Code" of 0, which is also the value when the key is missing, unmarks the face as
			// local. It then broadcasts a download notify and removes the face from its refreshed
			// category page.
			if (code == 0) {
				face.setLocal(false);
				StoreUtils.broadcastFaceDownloadNotify(fragment.i(), face.getFaceId());
				// The category page must exist here, since the lookup result is used without a
				// null check.
				fragment.findItemByCategory(face.getFavoriteCategoryId()).getData().getItems().remove(face);
				fragment.findItemByCategory(face.getFavoriteCategoryId()).refresh();
				// Only a face already in the local watch database has its flag updated, followed
				// by a second broadcast.
				if(WatchDatabase.hasLocalWatch(fragment.i(), face.getFaceId())) {
					WatchDatabase.updateLocalWatchFlag(fragment.i(), face);
					StoreUtils.broadcastCollectLocalDeleteUpdate(fragment.i(), face.getFaceId());
				}
			}
			// This toast appears for every non-null reply whatever its code; only onEmpty shows
			// the other message.
			ToastUtil.show(fragment.i(), "成功");
		}
	}

	@Override
	public void onEmpty() {
		ToastUtil.show(fragment.i(), "失败");
	}

}
