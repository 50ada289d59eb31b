/*
 * Parses one page of news in the background and updates paging state on the main thread. The first
 * successful load uses parseNews and later loads use parseMoreNews. After a non-empty page it
 * increments page and marks hasLoaded. noMoreData is set when a page is empty or short, and the
 * refresh control is re-enabled and its animation cleared whatever the outcome.
 */
package com.norratix.store.ui;

import android.view.View;
import android.os.AsyncTask;

import java.util.ArrayList;

import org.json.JSONObject;

public class NewsListLoadTask extends AsyncTask {
    final NewsListActivity activity;

    public NewsListLoadTask(NewsListActivity activitys) {
        activity = activitys;
    }

    protected ArrayList loadNewsList(JSONObject[] arg) {
        if (arg == null) return null;
        // hasLoaded becomes true only after a non-empty page, so an empty first response keeps
        // later attempts on parseNews.
        if (activity.hasLoaded) return activity.parseMoreNews(arg[0]);
        else return activity.parseNews(arg[0]);
    }

    protected void showNewsList(ArrayList result) {
        if (NewsListActivity.refreshView != null) {
            NewsListActivity.refreshView.setEnabled(true);
            NewsListActivity.refreshView.clearAnimation();
        }
        activity.loadingView.setVisibility(View.GONE);
        // On a null or empty result, page and hasLoaded are left unchanged.
        if (result == null || result != null && result.size() <= 0) {
            activity.noMoreData = true;
        } else {
            // fewer than 12 items means the last page has been reached
            if (!activity.hasLoaded) {
                // The first page is compared with one item subtracted. For example, 12 items give
                // 11 < 12, which sets noMoreData, while 13 items give 12 and leave it unset.
                if ((result.size() - 1) < 12) {
                    activity.noMoreData = true;
                }
                // Only the first page scrolls the list back to the top.
                activity.listView.setSelection(0);
            } else {
                if (result.size() < 12) {
                    activity.noMoreData = true;
                }
            }
            // page advances only after a non-empty result, so the next request asks for the
            // following page.
            activity.page++;
            activity.hasLoaded = true;
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return loadNewsList((JSONObject[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        showNewsList((ArrayList) result);
    }
}
