/*
 * Turns one JSON page of topic web items into list updates for TopicWebListActivity, parsing and
 * updating the screen in onPostExecute. An empty result ends paging. Otherwise the page index
 * advances and the static adapter redraws. A list still shorter than one page also ends paging.
 */
package com.norratix.store.ui;

import android.view.View;
import android.os.AsyncTask;

import java.util.ArrayList;

import org.json.JSONObject;

class TopicWebListLoadTask extends AsyncTask {
    final TopicWebListActivity activity;
    /**
     * Runs on the UI thread, where the grid reads the same list. Only the first element is parsed,
     * and an empty array throws.
     */
    protected ArrayList loadPage(JSONObject jsonObjects[]) {
        if (jsonObjects != null && jsonObjects[0] != null)
            return activity.parseTopicWebs(jsonObjects[0]);
        else
            return null;
    }

    protected void showResult(ArrayList list) {
        activity.isLoading = false;
        activity.loadingView.setVisibility(View.GONE);
        activity.pullListView.onRefreshComplete();
        if (list == null || list.size() == 0) {
            activity.noMoreData = true;
        } else {
            activity.pageIndex++;
            TopicWebListActivity.adapter.notifyDataSetChanged();
            // With pageSize 10, a first page that leaves 7 items sets noMoreData, while 10 items
            // keeps paging open.
            if (activity.webList.size() < activity.pageSize)
                activity.noMoreData = true;
        }
        super.onPostExecute(list);
    }

    @Override
    protected Object doInBackground(Object params[]) {
        // The arguments come back unchanged as the result.
        return params;
    }

    @Override
    protected void onPostExecute(Object result) {
        showResult(loadPage((JSONObject[]) result));
    }

    TopicWebListLoadTask(TopicWebListActivity activity) {
        super();
        this.activity = activity;
    }
}
