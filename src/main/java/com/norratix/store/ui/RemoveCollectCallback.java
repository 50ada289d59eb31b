/*
 * Handles the reply to removing a face from favourites. A Code of 0 clears the face's downloaded
 * flag, redraws its category page and updates any local watch record. A message then follows for
 * every non-null reply.
 */
package com.norratix.store.ui;

import com.norratix.store.c.JsonCallback;
import com.norratix.store.model.FaceInfo;
import com.norratix.store.utils.WatchDatabase;

import org.json.JSONObject;

class RemoveCollectCallback implements JsonCallback {
	final FacerListFragment fragment;
	final FaceInfo face;

	RemoveCollectCallback(FacerListFragment fragment, FaceInfo face) {
		this.fragment = fragment;
		this.face = face;
	}

	@Override
	public void onEmpty() {
		cn.a.a.a.a.d.a(fragment.i(), "\u5931\u8d25");
	}

	@Override
	public void onJson(JSONObject object) {
		if (object != null) {
			int code = object.optInt("Code");
			object.optString("Message");
			if (code == 0) {
				// This is the opposite of CollectCallback, which sets the same flag to true.
				face.setDownloaded(false);
				FaceGridFragment page = fragment.findPage(face.getCategoryId());
				if (page != null) {
					page.refreshAdapter();
				}
				if (WatchDatabase.hasLocalWatch(fragment.i(), face.getFacerId())) {
					WatchDatabase.updateLocalWatchFlag(fragment.i(), face);
				}
			}
			cn.a.a.a.a.d.a(fragment.i(), "\u6210\u529f");
		}
	}
}
