/*
 * Parses a community board JSON response into CommunityPost objects on a background thread. Back
 * on the UI thread, it appends them to the activity's posts list and refreshes the activity's
 * views.
 */
package com.norratix.store.ui;

import android.os.AsyncTask;
import android.view.View;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.norratix.store.model.community.CommunityPost;

class CommunityListTask extends AsyncTask<JSONObject, Integer, ArrayList> {

    final CommunityBoardActivity activity;

    CommunityListTask(CommunityBoardActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    protected ArrayList doInBackground(JSONObject... params) {
        return parseInBackground(params);
    }

    @Override
    protected void onPostExecute(ArrayList result) {
        showResult(result);
    }

    /**
     * Yields null unless the first argument exists, its "code" is 0 (also the value when the key
     * is missing) and "data" is an array. An empty array yields an empty list, and each element
     * goes through CommunityPost.parsePost in order.
     */
    protected ArrayList parseInBackground(JSONObject... params) {
        ArrayList parsed = null;
        if (params != null && params[0] != null) {
            JSONObject json = params[0];
            int code = json.optInt("code");
            if (code == 0) {
                JSONArray items = json.optJSONArray("data");
                if (items != null) {
                    parsed = new ArrayList();
                    for (int i = 0; i < items.length(); i++) {
                        CommunityPost post = CommunityPost.parsePost(items.optJSONObject(i));
                        parsed.add(post);
                    }
                }
            }
        }
        return parsed;
    }

    /**
     * The loading view is hidden whatever the outcome. The adapter is notified whenever the
     * activity holds any posts, even when this response added none.
     */
    protected void showResult(ArrayList result) {
        activity.loadingView.setVisibility(View.GONE);
        if (result != null) {
            activity.posts.addAll(result);
            activity.refreshViews();
        }
        if (activity.posts.size() > 0) {
            activity.adapter.notifyDataSetChanged();
        }
    }
}
