/*
 * Passes the favorite-home JSON to a HomeDataTask on the thread pool. An empty response only hides
 * the fragment's empty view.
 */
package com.norratix.store.ui;

import android.os.AsyncTask;
import android.view.View;

import org.json.JSONObject;

import com.norratix.store.c.JsonCallback;

class FacerHomeCallback implements JsonCallback {
	final FavoriteFacerFragment fragment;

	FacerHomeCallback(FavoriteFacerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onJson(JSONObject json) {
		new HomeDataTask(fragment).executeOnExecutor(
				AsyncTask.THREAD_POOL_EXECUTOR, json);
	}

	@Override
	public void onEmpty() {
		fragment.emptyView.setVisibility(View.GONE);
	}

}
