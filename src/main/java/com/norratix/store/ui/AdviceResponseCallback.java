/*
 * Handles the JSON reply to an AdviceActivity request. Both outcomes close the activity's progress
 * dialog, and a JSON reply also passes its "code" field to updateDownloadNotification.
 */
package com.norratix.store.ui;

import org.json.JSONObject;

import com.norratix.store.c.JsonCallback;

class AdviceResponseCallback implements JsonCallback {
	final AdviceActivity activity;
	
	AdviceResponseCallback(AdviceActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onEmpty() {
		activity.progressDialog.dismiss();
	}

	@Override
	public void onJson(JSONObject json) {
		activity.progressDialog.dismiss();
		int code = json.optInt("code");
		activity.updateDownloadNotification(code);
	}
}
