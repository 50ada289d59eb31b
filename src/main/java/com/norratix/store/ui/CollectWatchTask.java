package com.norratix.store.ui;

import android.os.AsyncTask;

import org.json.JSONObject;

/**
 * Hands the answer on to the UI thread, which parses the categories into the list the adapter
 * shows and then notifies it.
 */
class CollectWatchTask extends AsyncTask<JSONObject, Void, JSONObject>{

	final CollectWatchDialog dialog;
	
	CollectWatchTask(CollectWatchDialog dialog){
		this.dialog = dialog;
	}
	
	@Override
	protected JSONObject doInBackground(JSONObject... params) {
		return params[0];
	}

	@Override
	protected void onPostExecute(JSONObject result) {
		super.onPostExecute(result);
		dialog.parseFavoriteCategories(result);
		// Changes made while parsing reach the list only through this notify.
		dialog.categoryAdapter.notifyDataSetChanged();
	}
	
	
}
