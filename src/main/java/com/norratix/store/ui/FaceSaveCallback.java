/*
 * Handles the reply to a face save request for the face given at construction. Code 0 sets the
 * face as not local, shows the selected favourite icon, sends three broadcasts for its id and
 * rewrites any stored local watch, then shows the success text. Any other code, and an empty
 * reply, show the failure text.
 */
package com.norratix.store.ui;

import org.json.JSONObject;

import com.norratix.store.R;
import com.norratix.store.c.JsonCallback;
import com.norratix.store.model.FaceInfo;
import com.norratix.store.utils.StoreUtils;
import com.norratix.store.utils.WatchDatabase;

class FaceSaveCallback implements JsonCallback {

	final FaceDetailActivity activity;
	final FaceInfo face;
	
	FaceSaveCallback(FaceDetailActivity activity, FaceInfo face) {
		this.activity = activity;
		this.face = face;
	}

	@Override
	public void onEmpty() {
		cn.a.a.a.a.d.a(activity.context, "失败");
	}

	@Override
	public void onJson(JSONObject json) {
		// A null reply shows no message at all, unlike onEmpty.
		if(json != null){
			int code = json.optInt("Code");
			String message = json.optString("Message");
			if(code == 0){
				face.setLocal(false);
				activity.favoriteIcon.setImageResource(R.drawable.watch_ui_love_selected);

				// All three broadcasts carry only the face id.
				StoreUtils.broadcastFaceDownloadNotify(activity.context, face.getId());
				StoreUtils.broadcastDeleteDetail(activity.context, face.getId());
				StoreUtils.broadcastCollectLocalDeleteUpdate(activity.context, face.getId());
				
				if(WatchDatabase.hasLocalWatch(activity.context, face.getId())){
					WatchDatabase.updateLocalWatchFlag(activity.context, face);
				}
				
				cn.a.a.a.a.d.a(activity.context, "成功");
			} else {
				cn.a.a.a.a.d.a(activity.context, "失败");
			}
		}
	
	}
}
