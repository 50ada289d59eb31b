/*
 * Uploads the chosen images in the background, then sends the reply. loadImageUrls calls the
 * activity's uploadImages and parses the JSON body; when Code is 0 it refills the activity's
 * imageUrls with the strings in Data. refreshImages then runs on the UI thread and calls
 * sendReply.
 */
package com.norratix.store.ui;

import android.os.AsyncTask;
import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImageUrlLoadTask extends AsyncTask {
    final CommunityDetailActivity activity;

    public ImageUrlLoadTask(CommunityDetailActivity activity) {
        this.activity = activity;
    }

    protected ArrayList loadImageUrls(Void... params) {
        String body = this.activity.uploadImages();
        // An empty or null body skips parsing and leaves imageUrls unchanged.
        if (!TextUtils.isEmpty(body)) {
            this.activity.imageUrls.clear();
            try {
                JSONObject json = new JSONObject(body);
                // The -1 fallback makes a missing Code a failure; Code 0 without a Data array
                // returns the list just cleared.
                if (json.optInt("Code", -1) == 0) {
                    JSONArray array = json.optJSONArray("Data");
                    if (array != null) {
                        for (int i = 0; i < array.length(); i++) {
                            String imageUrl = array.optString(i);
                            this.activity.imageUrls.add(imageUrl);
                        }
                    }
                    return this.activity.imageUrls;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    protected void refreshImages(ArrayList data) {
        // The result is not checked, so sendReply runs after a failed upload too, with imageUrls
        // as left above.
        this.activity.sendReply();
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return loadImageUrls((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        refreshImages((ArrayList) result);
    }
}
