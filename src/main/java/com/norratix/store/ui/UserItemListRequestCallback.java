package com.norratix.store.ui;

import android.os.AsyncTask;

import com.norratix.store.c.JsonCallback;

import org.json.JSONObject;

class UserItemListRequestCallback implements JsonCallback {
	final UserItemListFragment fragment;

	UserItemListRequestCallback(UserItemListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onEmpty() {
		// Clears isLoading so that a later scroll can retry.
		fragment.isLoading = false;
	}

	@Override
	public void onJson(final JSONObject json) {
		// The task runs on the shared thread pool, not the serial default.
		new UserItemListLoadTask(fragment).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new JSONObject[]{json});
	}
}
