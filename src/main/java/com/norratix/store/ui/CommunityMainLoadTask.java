/*
 * Parses one page of community JSON off the main thread, then updates CommunityMainActivity's
 * list, footer and paging state on the UI thread. doInBackground picks the first-page or next-page
 * parser by activity.loaded. onPostExecute re-enables the refresh button, hides the loading view
 * and updates noMore, pageIndex, loaded and the footer text. The task shares these fields, plus
 * totalCount and isLoading, with the activity, and clears isLoading as its final step.
 */
package com.norratix.store.ui;

import android.os.AsyncTask;
import android.view.View;

import com.norratix.store.R;

import java.util.ArrayList;

import org.json.JSONObject;

public class CommunityMainLoadTask extends AsyncTask {

    final CommunityMainActivity activity;

    public CommunityMainLoadTask(CommunityMainActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object[] p1) {
        JSONObject[] params = (JSONObject[])p1;
        return loadPage(params);
    }

    protected ArrayList loadPage(JSONObject[] objects) {
        if (objects == null) {
            return null;
        }

        ArrayList items;
        // Only objects[0] is parsed, so callers wrap the JSON in an array of at least one element.
        JSONObject jsonObject = objects[0];
        if (activity.loaded) {
            items = activity.parseNextPage(jsonObject);
        } else {
            items = activity.parseFirstPage(jsonObject);
        }

        return items;
    }

    @Override
    protected void onPostExecute(Object p1) {
        ArrayList items = (ArrayList)p1;
        showPage(items);
    }

    protected void showPage(ArrayList items) {
        if (CommunityMainActivity.refreshButton != null) {
            CommunityMainActivity.refreshButton.setEnabled(true);
            CommunityMainActivity.refreshButton.clearAnimation();
        }
        activity.loadingView.setVisibility(View.GONE);

        if (items != null && items.size() > 0) {
            if (!activity.loaded) {
                // On the first page one entry is left out of the count. With 13 entries the count
                // is 12, which is not below 12, so more pages stay possible; with 12 entries it is
                // 11, which sets noMore.
                if (items.size() - 1 < 12) {
                    activity.noMore = true;
                }
                activity.adapter.notifyDataSetChanged();
                activity.listView.setSelection(0);
            }
            else {
                // Later pages compare the size directly: 11 items set noMore, while 12 do not.
                if (items.size() < 12) {
                    activity.noMore = true;
                }
                activity.adapter.notifyDataSetChanged();
            }

            // pageIndex and loaded change only when a non-empty list came back; a null or empty
            // result just sets noMore.
            activity.pageIndex++;
            activity.loaded = true;
        }
        else {
            activity.noMore = true;
        }

        if (activity.footerView != null && activity.footerTextView != null) {

            int fixedItemSize = activity.items.size();
            // A totalCount of 0 is treated as unknown and keeps the loading text. Otherwise 'no
            // more' appears once activity.items holds at least totalCount + 1 entries; for
            // example, totalCount 20 needs 21.
            if (activity.totalCount == 0 || activity.totalCount > fixedItemSize - 1) {
                activity.footerTextView.setText(R.string.loading);
            }
            else {
                activity.footerTextView.setText(R.string.no_more);
                activity.loaded = true;
            }

            try {
                // Removing and then re-adding keeps a single footer at the end of the list, added
                // as not selectable. Any exception from either call is ignored.
                activity.listView.removeFooterView(activity.footerView);
                activity.listView.addFooterView(activity.footerView, null, false);
            }
            catch (Exception e) {
            }
        }

        activity.isLoading = false;
    }
}
