/*
 * Receives the list request's reply: an empty reply clears the fragment's loading flag, and a
 * non-null JSON object goes to FaceListFetchTask on the shared thread pool executor.
 */
package com.norratix.store.ui;

import android.os.AsyncTask;

import com.norratix.store.c.JsonCallback;

import org.json.JSONObject;

class LoadListCallback implements JsonCallback {
	final FacerListFragment fragment;

	LoadListCallback(FacerListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onEmpty() {
		fragment.loading = false;
	}

	@Override
	public void onJson(JSONObject object) {
		if (object != null) {
			new FaceListFetchTask(fragment).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new JSONObject[]{object});
		}
	}
}
