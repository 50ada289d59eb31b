package com.norratix.store.ui;

import android.os.AsyncTask;

import com.norratix.store.model.AppCategory;

import org.json.JSONObject;

/**
 * Parses categories in the background and always returns null. The adapter is notified on the UI
 * thread afterwards.
 */
class CollectWatchTask extends AsyncTask<JSONObject, Void, AppCategory>{

	final CollectWatchDialog dialog;
	
	CollectWatchTask(CollectWatchDialog dialog){
		this.dialog = dialog;
	}
	
	@Override
	protected AppCategory doInBackground(JSONObject... params) {
		dialog.parseFavoriteCategories(params[0]);
		return null;
	}

	@Override
	protected void onPostExecute(AppCategory result) {
		super.onPostExecute(result);
		// Changes made while parsing reach the list only through this notify.
		dialog.categoryAdapter.notifyDataSetChanged();
	}
	
	
}
