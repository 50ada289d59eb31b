/*
 * Parses a page of private letters off the main thread with activity.parseLetters. Back on the UI
 * thread it refreshes the letter list, header and loading flag. When activity.pendingLoad is set,
 * showMessages finishes by calling loadHistory.
 */
package com.norratix.store.ui;

import android.os.AsyncTask;
import android.view.View;

import com.norratix.store.R;

import java.util.ArrayList;

import org.json.JSONObject;

class PrivateLetterLoadTask extends AsyncTask {

	final CommunityPrivateLetterActivity activity;

	PrivateLetterLoadTask(CommunityPrivateLetterActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Object doInBackground(Object[] p1) {
		JSONObject[] params = (JSONObject[])p1;
		return loadMessages(params);
	}

	@Override
	protected void onPostExecute(Object p1) {
		ArrayList items = (ArrayList)p1;
		showMessages(items);
	}

	protected ArrayList loadMessages(JSONObject[] objects) {
		if (objects != null) {
			return activity.parseLetters(objects[0]);
		}

		return null;
	}

	protected void showMessages(ArrayList items) {
		super.onPostExecute(items);

		if (items != null && items.size() > 0) {
			activity.loadingView.setVisibility(View.GONE);

			if (activity.adapter != null) {
				activity.adapter.notifyDataSetChanged();
				// A fixed selection of row 6 is applied after every non-empty load with an adapter
				// present.
				activity.listView.setSelection(6);
			}

			// loading is cleared only when letters came back; an empty or null result leaves it as
			// it was.
			activity.loading = false;
		}

		if (activity.headerView != null && activity.headerTextView != null) {
			// The header switches to 'no more' once totalCount is no larger than the returned
			// list; for example, totalCount 30 with 30 items. It is then removed and re-added as
			// not selectable, and exceptions are ignored.
			if (activity.totalCount <= items.size()) {
				try {
					activity.headerTextView.setText(R.string.no_more);
					activity.listView.removeHeaderView(activity.headerView);
					activity.listView.addHeaderView(activity.headerView, null, false);
				}
				catch (Exception e) {
				}
			}
		}

		if (activity.pendingLoad) {
			activity.loadHistory();
		}
	}
}
