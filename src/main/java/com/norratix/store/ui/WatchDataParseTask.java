/*
 * Loads a watch face for display in two steps. The background step resets WatchFaceFileUtils,
 * extracts the given face data and passes the same string on. The main-thread step parses that
 * string with WatchDataParser and shows the result in the activity's clock view in place of the
 * preview.
 */
package com.norratix.store.ui;

import android.os.AsyncTask;
import android.view.View;

import com.norratix.store.model.ElementInfo;
import com.norratix.store.utils.WatchFaceFileUtils;
import com.norratix.store.widgets.WatchDataParser;

import java.util.ArrayList;

public class WatchDataParseTask extends AsyncTask<String, String, String> {

	final WatchFaceEditActivity activity;

	public WatchDataParseTask(WatchFaceEditActivity activity) {
		this.activity = activity;
	}

	protected String loadData(String... params) {
		String faceData = params[0];
		WatchFaceFileUtils.reset();
		WatchFaceFileUtils.extractFace(faceData);
		return faceData;
	}

	protected void showData(String result) {
		super.onPostExecute(result);
		if (activity.facePath == null || activity.clockView == null)
			return;
		WatchDataParser mParser = new WatchDataParser(result);
		// The loaded flag marks the first display: it is cleared and each parsed element becomes
		// an editable layer, while later runs only replace the clock view's data.
		if (activity.loaded == true) {
			activity.loaded = false;
			ArrayList<ElementInfo> elements = mParser.getElements();
			int size = elements.size();

			for (int i = 0; i < size; i++) {
				ElementInfo element = elements.get(i);
				activity.addLayer(element);
			}

		} else {
			activity.clockView.setWatchData(mParser);
		}
		activity.clockView.setVisibility(View.VISIBLE);
		activity.clockView.setInterval(activity.clockView
				.computeInterval(mParser));
		activity.clockView.refresh();

		activity.previewView.setVisibility(View.GONE);
	}

	@Override
	protected String doInBackground(String... params) {
		return loadData(params);
	}

	@Override
	protected void onPostExecute(String result) {
		showData(result);
	}

}
