/*
 * Runs activity.uploadImages() off the main thread, turns its JSON reply into the activity's
 * imagePaths list, and then calls postFeedback on the main thread whatever the result.
 */
package com.norratix.store.ui;

import android.os.AsyncTask;
import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FaceHelpLoadTask extends AsyncTask<Void, Void, ArrayList> {

	final FaceHelpActivity activity;

	public FaceHelpLoadTask(FaceHelpActivity paramFaceHelpActivity) {
		this.activity = paramFaceHelpActivity;

	}

	/**
	 * An empty reply returns null and leaves imagePaths untouched. Otherwise imagePaths is cleared
	 * first, then filled from "Data" only when "Code" is 0; a missing "Code" reads as -1 and
	 * fails. On success the activity's own list object is returned, on any other code or a parse
	 * error null.
	 */
	protected ArrayList fetchPaths(Void[] params) {
		ArrayList localArrayList = null;
		String str = this.activity.uploadImages();
		if (!TextUtils.isEmpty(str)) {

			this.activity.imagePaths.clear();
            try {
                JSONObject localJSONObject = new JSONObject(str);
                if (localJSONObject.optInt("Code", -1) == 0) {
                    JSONArray localJSONArray = localJSONObject
                            .optJSONArray("Data");
                    if (localJSONArray != null) {
                        int i = 0;
                        while (i < localJSONArray.length()) {
                            String localObject = localJSONArray.optString(i);
                            this.activity.imagePaths.add(localObject);
                            i += 1;
                        }
                    }

                    localArrayList = this.activity.imagePaths;
                }

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return localArrayList;
	}

	protected void refreshImages(ArrayList object) {
		activity.postFeedback();
	}

	@Override
	protected ArrayList doInBackground(Void... paramVarArgs) {
		return fetchPaths(paramVarArgs);
	}

	@Override
	protected void onPostExecute(ArrayList object) {
		refreshImages(object);
	}
}
