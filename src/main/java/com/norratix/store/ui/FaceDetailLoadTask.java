/*
 * Parses a face-detail JSON reply off the main thread and applies it to FaceDetailActivity on the
 * main thread. doInBackground delegates to parseFace, and onPostExecute delegates to onFaceLoaded.
 * onFaceLoaded stores the face, chooses the toolbar title and then calls bindViews.
 */
package com.norratix.store.ui;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.norratix.store.AppData;
import com.norratix.store.model.FaceInfo;
import com.norratix.store.utils.LocaleUtils;

import org.json.JSONObject;

class FaceDetailLoadTask extends AsyncTask<JSONObject, Void, FaceInfo> {
	final FaceDetailActivity activity;
	
	FaceDetailLoadTask(FaceDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	protected FaceInfo doInBackground(JSONObject... params) {
		return parseFace(params);
	}

	@Override
	protected void onPostExecute(FaceInfo result) {
		onFaceLoaded(result);
	}

	/**
	 * Returns null unless the first argument is non-null and its "code" is 0. A missing code reads
	 * as -1, so it is rejected as well.
	 */
	protected FaceInfo parseFace(JSONObject... params) {
		FaceInfo face = null;
		if (params != null && params[0] != null) {
			JSONObject json = params[0];
			int resultCode = json.optInt("code", -1);
			if (resultCode == 0) {
				JSONObject data = json.optJSONObject("data");
				face = FaceInfo.parseFaceInfo(data);
			}
		}
		return face;
	}

	/**
	 * A null result does nothing, so the activity keeps its earlier face and views.
	 */
	protected void onFaceLoaded(FaceInfo result) {
		super.onPostExecute(result);
		if (result != null) {
			activity.face = result;
			
			// Adds the face only when the shared list's contains check fails, so reloading the
			// same face adds no second entry.
			if (!AppData.getInstance().failedTasks.contains(result)) {
				AppData.getInstance().failedTasks.add(result);
			}
			
			activity.title = result.getName();
			activity.titleEnglish = result.getEnglishName();
			// TextUtils.isEmpty also covers null, so a null or empty English name falls back to
			// the main name before LocaleUtils picks the toolbar text.
			if (TextUtils.isEmpty(activity.titleEnglish)) {
				activity.titleEnglish = activity.title;
			}
			activity.toolbarTitle = LocaleUtils.pickText(activity.context,
					activity.title, activity.titleEnglish);
			// bindViews runs last, after the face and all three title fields have been set.
			activity.bindViews();
		}
	}
}
