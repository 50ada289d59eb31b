/*
 * Turns one JSON page of topic apps into list updates for TopicAppActivity. The background step
 * only passes the arguments through, so parsing and the screen update both happen in
 * onPostExecute. An empty or missing page marks the end of the data. A non-empty page advances the
 * page index and redraws the grid.
 */
package com.norratix.store.ui;

import android.view.View;
import android.os.AsyncTask;
import android.util.Log;

import java.util.ArrayList;

import org.json.JSONObject;

class TopicAppLoadTask extends AsyncTask {
    final TopicAppActivity activity;
    /**
     * Runs on the UI thread, where the grid reads the same list. Only the first element is parsed,
     * and an empty array throws.
     */
    protected ArrayList loadPage(JSONObject jsonObjects[]) {
        if (jsonObjects != null && jsonObjects[0] != null)
            return activity.parseTopicApps(jsonObjects[0]);
        else
            return null;
    }

    protected void showResult(ArrayList list) {
        // The loading flags are cleared before the list is checked, so the next pull can start a
        // request on either outcome.
        activity.loadingView.setVisibility(View.GONE);
        activity.isLoading = false;
        activity.pullListView.onRefreshComplete();
        Log.e("", (new StringBuilder(" -----pageAppItems size=")).append(list == null ? 0 : list.size()).toString());
        if (list == null || list.size() == 0) {
            activity.noMoreData = true;
        } else {
            activity.pageIndex++;
            activity.adapter.notifyDataSetChanged();
        }
        // The base AsyncTask onPostExecute does nothing.
        super.onPostExecute(list);
    }

    @Override
    protected Object doInBackground(Object params[]) {
        // Returns the argument array itself, so onPostExecute receives the same JSONObject[] that
        // was passed to the executor.
        return params;
    }

    @Override
    protected void onPostExecute(Object result) {
        showResult(loadPage((JSONObject[]) result));
    }

    TopicAppLoadTask(TopicAppActivity activity) {
        super();
        this.activity = activity;
    }
}
