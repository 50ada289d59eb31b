/*
 * Receives the JSON answer for private letters and hands it to a PrivateLetterLoadTask on the
 * shared thread pool. An empty answer is ignored.
 */
package com.norratix.store.ui;

import android.os.AsyncTask;

import com.norratix.store.c.JsonCallback;

import org.json.JSONObject;

class PrivateLetterFetchCallback implements JsonCallback {

	final CommunityPrivateLetterActivity activity;

	PrivateLetterFetchCallback(CommunityPrivateLetterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onJson(final JSONObject json) {
		// The JSON is wrapped in a one-element array, which loadMessages reads at index 0.
		new PrivateLetterLoadTask(activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new JSONObject[]{json});
	}

	@Override
	public void onEmpty() {
	}
}
