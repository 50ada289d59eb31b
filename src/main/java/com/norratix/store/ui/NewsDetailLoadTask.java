/*
 * Parses news detail comments in the background with the activity's parseCommunityData. Back on
 * the main thread it hides the loading view and, when comments were parsed, builds a
 * NewsCommentAdapter from them.
 */
package com.norratix.store.ui;

import android.view.View;
import android.os.AsyncTask;
import android.util.Log;

import java.util.ArrayList;

import org.json.JSONObject;

import com.norratix.store.adapter.NewsCommentAdapter;

public class NewsDetailLoadTask extends AsyncTask {
    final NewsDetailActivity activity;

    public NewsDetailLoadTask(NewsDetailActivity activity2) {
        activity = activity2;
    }

    /**
     * Returns null without parsing when there are no params or when the activity has set
     * cancelled. showNews then only hides the loading view.
     */
    protected ArrayList loadNews(JSONObject[] arg) {
        if (arg == null) return null;
        if (activity.cancelled) return null;
        return activity.parseCommunityData(arg[0]);
    }

    protected void showNews(ArrayList result) {
        // The loading view is hidden whatever the result is.
        this.activity.loadingView.setVisibility(View.GONE);
        // A null or empty result leaves the existing adapter in place.
        if (result != null && result.size() > 0) {
            Log.e("", result.size() + "--------community data----------");
            activity.commentAdapter = new NewsCommentAdapter(activity, result);
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return loadNews((JSONObject[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        showNews((ArrayList) result);
    }
}
