/*
 * Uploads the reply's images off the main thread and collects the returned tags into
 * activity.tagList, then posts the reply on the UI thread. applyTags ignores the list it receives
 * and calls postReply whatever the upload result. On a failed upload, tagList is either cleared
 * or, when the upload returned nothing, left as before.
 */
package com.norratix.store.ui;

import android.os.AsyncTask;
import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuoteReplyTagLoadTask extends AsyncTask {

    final CommunityQuoteReplyActivity activity;

    public QuoteReplyTagLoadTask(CommunityQuoteReplyActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object[] p1) {
        Void[] params = (Void[])p1;
        return loadTags(params);
    }

    protected ArrayList loadTags(Void[] params) {
        String json = activity.uploadImages();
        if (!TextUtils.isEmpty(json)) {
            activity.tagList.clear();

            try {
                JSONObject object = new JSONObject(json);
                // A missing Code becomes -1, so only an explicit 0 counts as success.
                int code = object.optInt("Code", -1);
                if (code == 0) {
                    JSONArray array = object.optJSONArray("Data");
                    if (array != null) {
                        String tag;
                        for (int i = 0; i < array.length(); i++) {
                            // Each array entry is read with optString, so a non-string entry is
                            // stored as its text form.
                            tag = array.optString(i);
                            activity.tagList.add(tag);
                        }
                    }
                    return activity.tagList;
                }
            }
            catch (JSONException e) {
                e.printStackTrace();
            }
            // Parse errors and nonzero codes return null, but tagList has already been cleared by
            // this point.
            return null;
        }
        return null;
    }

    @Override
    protected void onPostExecute(Object p1) {
        ArrayList list = (ArrayList)p1;
        applyTags(list);
    }

    protected void applyTags(ArrayList list) {
        activity.postReply();
    }
}
