/*
 * Handles the download of a watch face: the response bytes are saved under the activity's watchId,
 * and if a zip for that id then exists its path is stored in facePath and checkFaceName runs;
 * failures are ignored.
 */
package com.norratix.store.ui;

import com.norratix.store.utils.WatchFaceFileUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class WatchFaceLoadHandler extends AsyncHttpResponseHandler {

	final WatchFaceEditActivity activity;

	WatchFaceLoadHandler(WatchFaceEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		WatchFaceFileUtils.saveImage(Integer.valueOf(activity.watchId).intValue(), responseBody);
		if (WatchFaceFileUtils.hasZip(activity.watchId)) {
			activity.facePath = WatchFaceFileUtils.getWatchFilePath(activity.watchId);
			activity.checkFaceName();
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

	}

}
