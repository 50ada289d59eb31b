/*
 * Hands a JSON detail reply to a new FaceDetailV2LoadTask on the thread pool executor, so the
 * parsing runs in the background. An empty reply does nothing.
 */
package com.norratix.store.ui;

import android.os.AsyncTask;

import org.json.JSONObject;

import com.norratix.store.c.JsonCallback;

class FaceDetailV2ResponseCallback implements JsonCallback {
	final FaceDetailActivityV2 activity;
	
	FaceDetailV2ResponseCallback(FaceDetailActivityV2 activity) {
		this.activity = activity;
	}

	@Override
	public void onEmpty() {

	}

	@Override
	public void onJson(JSONObject json) {
		new FaceDetailV2LoadTask(activity).executeOnExecutor(
				AsyncTask.THREAD_POOL_EXECUTOR, json);
	}
}
