/*
 * Parses one page of a category's favorites in the background and, on the UI thread, adds the
 * items to that category's holder.
 */
package com.norratix.store.ui;

import android.os.AsyncTask;

import java.util.List;

import org.json.JSONObject;

import com.norratix.store.model.FaceInfo;

class ListDataTask extends AsyncTask<JSONObject, Integer, List> {
	final FavoriteFacerFragment fragment;

	ListDataTask(FavoriteFacerFragment fragment) {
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
		return fragment.parseFacerItems(params[0]);
	}

	protected void showResult(List result) {
		super.onPostExecute(result);

		if (result != null && result.size() > 0) {

			// The target page is taken from the first item's favorite category, so all items in
			// one reply are assumed to share it.
			FaceInfo info = (FaceInfo) result.get(0);
			int cid = info.getFavoriteCategoryId();

			FacerPageHolder holder = fragment.findItemByCategory(cid);
			if (!holder.getData().getItems().contains(result))
				holder.getData().getItems().addAll(result);
			holder.refresh();
			holder.setLoaded(true);
		} else {
			// With a null or empty result, the page is found through the fragment's last requested
			// categoryId and marked as having no more. On this branch the size check against 10
			// always passes.
			FacerPageHolder holder = fragment.findItemByCategory(fragment.categoryId);
			if((result == null || result.size() < 10) && fragment.categoryId == holder.getData().getGroup().getCategoryId()) {
				//没有更多了
				holder.setNoMore(true);
			}
		}

	}
}
