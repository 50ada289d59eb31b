/*
 * Passes a received JSON reply to a FaceDetailLoadTask on the thread-pool executor, so the reply
 * is processed off the main thread; an empty reply does nothing.
 */
package com.norratix.store.ui;

import android.os.AsyncTask;

import com.norratix.store.c.JsonCallback;

import org.json.JSONObject;

class FaceDetectCallback implements JsonCallback {

	final FaceDetailActivity activity;
	
	FaceDetectCallback(FaceDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onJson(JSONObject json) {
		new FaceDetailLoadTask(activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,new JSONObject[]{json});
	}

	@Override
	public void onEmpty() {
		
	}
}
