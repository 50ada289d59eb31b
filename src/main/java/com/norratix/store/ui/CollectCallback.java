/*
 * Handles the server's reply to a collect request for one face. A Code of 0 marks the face as
 * downloaded, redraws its category page and updates any locally stored watch record; any other
 * Code takes the failure branch.
 */
package com.norratix.store.ui;

import com.norratix.store.R;
import com.norratix.store.c.JsonCallback;
import com.norratix.store.model.FaceInfo;
import com.norratix.store.utils.WatchDatabase;

import org.json.JSONObject;

class CollectCallback implements JsonCallback {
	final FacerListFragment fragment;
	final int faceId;

	CollectCallback(FacerListFragment fragment, int faceId) {
		this.fragment = fragment;
		this.faceId = faceId;
	}

	@Override
	public void onEmpty() {
	}

	@Override
	public void onJson(JSONObject object) {
		// optInt yields 0 when "Code" is absent, so a reply without that key also takes this
		// branch.
		if (object.optInt("Code") == 0) {
			cn.a.a.a.a.d.a(fragment.i(), fragment.getString(R.string.collect_done));
			FaceInfo face = fragment.findFace(faceId);
			face.setDownloaded(true);
			if (fragment.findPage(face.getCategoryId()) != null) {
				fragment.findPage(face.getCategoryId()).refreshAdapter();
			}
			if (WatchDatabase.hasLocalWatch(fragment.i(), face.getFacerId())) {
				WatchDatabase.updateLocalWatchFlag(fragment.i(), face);
			}
		} else {
			cn.a.a.a.a.d.a(fragment.i(), fragment.getString(R.string.collect_failed));
		}
	}
}
