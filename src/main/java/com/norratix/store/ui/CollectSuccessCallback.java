/*
 * Handles the server answer to the collect upload, updating the face's local state on success and
 * closing the dialog either way.
 */
package com.norratix.store.ui;

import com.norratix.store.R;
import com.norratix.store.c.JsonCallback;
import com.norratix.store.model.FaceInfo;
import com.norratix.store.utils.StoreUtils;
import com.norratix.store.utils.WatchDatabase;

import org.json.JSONObject;

class CollectSuccessCallback implements JsonCallback{

	final CollectWatchDialog dialog;
	
	CollectSuccessCallback(CollectWatchDialog dialog){
		this.dialog = dialog;
	}
	
	@Override
	public void onEmpty() {
		
	}

	@Override
	public void onJson(JSONObject json) {
		int code = json.optInt("Code");
		// On Code 0, or when Code is missing, the face is broadcast with false and marked local;
		// its stored record is updated only if one already exists.
		if (code == 0) {
			cn.a.a.a.a.d.a(dialog, dialog.getString(R.string.collect_success));
			StoreUtils.broadcastFaceDownload(dialog,
					dialog.faceId, false);
			FaceInfo appInfo = dialog.findFaceInfo(dialog.faceId);
			appInfo.setLocal(true);
			if (WatchDatabase.hasLocalWatch(dialog,
					appInfo.getId())) {
				WatchDatabase.updateLocalWatchFlag(
						dialog, appInfo);
			}
		} else {
		    cn.a.a.a.a.d.a(dialog, dialog.getString(R.string.collect_failure_try_again));
		}
		// Reached on both success and failure.
		dialog.finish();
		
	}

}
