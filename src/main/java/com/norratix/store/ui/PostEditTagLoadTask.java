/*
 * Uploads the attached photos on a worker thread and collects the returned URLs into uploadedUrls.
 * After that it calls submitPost on the main thread. doInBackground delegates to loadTags, and
 * onPostExecute delegates to onTagsLoaded.
 */
package com.norratix.store.ui;

import android.os.AsyncTask;
import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PostEditTagLoadTask extends AsyncTask<Void, Integer, ArrayList> {
	final PostEditActivity activity;

    public PostEditTagLoadTask(PostEditActivity activity) {
        this.activity = activity;
    }

	protected ArrayList loadTags(Void... params) {
		// uploadPhotos runs on the worker thread. An empty result skips parsing and leaves
		// uploadedUrls as it was.
		String result = activity.uploadPhotos();
		if (!TextUtils.isEmpty(result)) {
			activity.uploadedUrls.clear();

			try {
				JSONObject response = new JSONObject(result);
				
				// The default here is -1, so a reply without "Code" counts as failure, unlike the
				// callbacks that use optInt's default of 0.
				int code = response.optInt("Code", -1);
				if (code == 0) {
					JSONArray data = response.optJSONArray("Data");
					if (data != null) {
						for (int i = 0; i < data.length(); i++) {
							String url = data.optString(i);
							activity.uploadedUrls.add(url);
						}
					}
					// The activity's own list is returned, filled in the order of the "Data"
					// array.
					return activity.uploadedUrls;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} 
		
		return null;
    }
    
    protected void onTagsLoaded(ArrayList urls){
    	// submitPost is called even when loadTags returned null; the result argument is not used.
    	activity.submitPost();
    }
    
    
	@Override
	protected ArrayList doInBackground(Void... params) {
		return loadTags(params);
	}

	@Override
	protected void onPostExecute(ArrayList result) {
		onTagsLoaded(result);
	}


}
