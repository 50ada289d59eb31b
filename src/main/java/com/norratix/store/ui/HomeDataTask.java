/*
 * Parses the favorite-home JSON into category groups in the background. On the UI thread it builds
 * the page holders and adapter the first time, marks every holder loaded and hides the empty view.
 */
package com.norratix.store.ui;

import android.os.AsyncTask;
import android.view.View;

import java.util.List;

import org.json.JSONObject;

class HomeDataTask extends AsyncTask<JSONObject, Integer, List> {
	final FavoriteFacerFragment fragment;

	HomeDataTask(FavoriteFacerFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	protected List doInBackground(JSONObject... params) {
		return parseInBackground(params);
	}

	@Override
	protected void onPostExecute(List result) {
		showResult(result);
	}

	protected List parseInBackground(JSONObject... params) {
		return fragment.parseFacers(params[0]);
	}

	protected void showResult(List result) {
		super.onPostExecute(result);

		if (result != null) {
			// Holders and adapter are built only once. A later response with different groups
			// marks the existing holders loaded without rebuilding them.
			if (fragment.facerList == null) {
				fragment.buildItems(result);
			}

			if (fragment.adapter == null) {
				fragment.setupAdapter(result);
			}
			
			for(int i = 0; i < fragment.facerList.size(); i++) {
				FacerPageHolder holder = (FacerPageHolder)fragment.facerList.get(i);
				holder.setLoaded(true);
			}
		}

		fragment.emptyView.setVisibility(View.GONE);

	}
}
