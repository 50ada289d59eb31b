/*
 * Handles the reply to a face deletion request sent from FaceDetailActivity. A Code of 0 marks the
 * cached face at position as local, resets the favourite icon, updates any stored local watch and
 * broadcasts the change; any other code reports failure through cn.a.a.a.a.d.a.
 */
package com.norratix.store.ui;

import org.json.JSONObject;

import com.norratix.store.R;
import com.norratix.store.c.JsonCallback;
import com.norratix.store.model.FaceInfo;
import com.norratix.store.utils.StoreUtils;
import com.norratix.store.utils.WatchDatabase;

class FaceDeleteCallback implements JsonCallback {

	final FaceDetailActivity activity;
	final int position;
	
	FaceDeleteCallback(FaceDetailActivity activity,int position) {
		this.activity = activity;
		this.position = position;
	}
	
	@Override
	public void onEmpty() {
		
	}

	@Override
	public void onJson(JSONObject json) {
		int code = json.optInt("Code");
		// optInt gives 0 when Code is missing or not a number, so such a reply also takes this
		// branch.
		if(code == 0){
			cn.a.a.a.a.d.a(activity, activity.getString(R.string.toast_delete_success));
			StoreUtils.broadcastFaceDownload(activity,position,false);;
			FaceInfo face = activity.findCachedFace(position);
			face.setLocal(true);
			
			activity.favoriteIcon.setImageResource(R.drawable.watch_ui_love_normal);

			// The stored flag is only rewritten when a local watch with this face id already
			// exists.
			if(WatchDatabase.hasLocalWatch(activity, face.getId())){
				WatchDatabase.updateLocalWatchFlag(activity, face);
			}
			StoreUtils.broadcastBroadcastUpdate(activity, position);
		}else{
			cn.a.a.a.a.d.a(activity, activity.getString(R.string.toast_delete_failed));
		}	
	}
}
