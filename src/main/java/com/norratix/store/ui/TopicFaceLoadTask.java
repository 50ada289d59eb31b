/*
 * Parses one JSON page of topic faces on a background thread, then updates TopicFaceActivity on
 * the UI thread. A parsed page advances the page index and redraws the list. A null result marks
 * the end of the data.
 */
package com.norratix.store.ui;

import android.view.View;
import android.os.AsyncTask;

import java.util.ArrayList;

import org.json.JSONObject;

class TopicFaceLoadTask extends AsyncTask {
    final TopicFaceActivity activity;
    protected ArrayList loadPage(JSONObject jsonObjects[]) {
        // A null array or null first element gives null, which showResult treats as no more data.
        if (jsonObjects != null && jsonObjects[0] != null)
            return activity.parseTopicFaces(jsonObjects[0]);
        else
            return null;
    }

    protected void showResult(ArrayList list) {
        activity.loadingView.setVisibility(View.GONE);
        activity.isLoading = false;
        activity.pullListView.onRefreshComplete();
        // Unlike the app and web tasks, an empty but non-null list still counts as a loaded page
        // here.
        if (list != null) {
            activity.pageIndex++;
            activity.adapter.notifyDataSetChanged();
        } else {
            activity.noMoreData = true;
        }
        super.onPostExecute(list);
    }

    @Override
    protected Object doInBackground(Object params[]) {
        return loadPage((JSONObject[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        showResult((ArrayList) result);
    }

    TopicFaceLoadTask(TopicFaceActivity activity) {
        super();
        this.activity = activity;
    }
}
