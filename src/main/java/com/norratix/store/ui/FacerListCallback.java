/*
 * Passes one category page of favorites JSON to a ListDataTask on the thread pool. An empty
 * response is ignored, so that page receives no update.
 */
package com.norratix.store.ui;

import android.os.AsyncTask;

import org.json.JSONObject;

import com.norratix.store.c.JsonCallback;

class FacerListCallback implements JsonCallback {
	final FavoriteFacerFragment fragment;

	FacerListCallback(FavoriteFacerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onJson(JSONObject json) {
		new ListDataTask(fragment).executeOnExecutor(
				AsyncTask.THREAD_POOL_EXECUTOR, json);
	}

	@Override
	public void onEmpty() {
		
	}

}
