package com.norratix.store.ui;

import android.os.AsyncTask;

import com.norratix.store.c.JsonCallback;

import org.json.JSONObject;

/**
 * Runs its task on THREAD_POOL_EXECUTOR, so it can run alongside other AsyncTasks instead of in
 * the serial queue. onEmpty does nothing.
 */
class CollectStartCallback implements JsonCallback{

	final CollectWatchDialog dialog;
	
	CollectStartCallback(CollectWatchDialog dialog){
		this.dialog = dialog;
	}
	
	@Override
	public void onEmpty() {
		
	}

	@Override
	public void onJson(JSONObject json) {
		new CollectWatchTask(dialog).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, json);
	}

}
