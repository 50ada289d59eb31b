/*
 * Carries a JSON answer through AsyncTask to the UI thread, where the fragment parses it and the
 * list is refreshed. doInBackground returns its argument array unchanged, and onPostExecute parses
 * element 0 with parseItems. On success, showItems hides the empty and loading views and notifies
 * the adapter; isLoading is cleared in both outcomes.
 */
package com.norratix.store.ui;

import android.os.AsyncTask;
import android.view.View;

import java.util.ArrayList;

import org.json.JSONObject;

public class UserItemListLoadTask extends AsyncTask {

    final UserItemListFragment fragment;

    public UserItemListLoadTask(UserItemListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected Object doInBackground(Object[] p1) {
        // The array passes through untouched, so no work is done off the UI thread.
        return p1;
    }

    @Override
    protected void onPostExecute(Object p1) {
        // Parsed here, on the UI thread, because the list on screen reads the same items.
        ArrayList list = parseResponse((JSONObject[])p1);
        showItems(list);
    }

    protected ArrayList parseResponse(JSONObject[] jsonArray) {
        if (jsonArray == null) {
            return null;
        }
        return fragment.parseItems(jsonArray[0]);
    }

    protected void showItems(ArrayList items) {
        super.onPostExecute(items);

        // An empty or failed parse only hides the spinner and clears isLoading.
        if (items != null && items.size() > 0) {
            fragment.emptyView.setVisibility(View.GONE);
            fragment.loadingView.setVisibility(View.GONE);
            if (fragment.adapter != null) {
                // Edit mode is forced off on every successful refresh.
                fragment.adapter.setEditMode(false);
                fragment.adapter.notifyDataSetChanged();
            }
            fragment.isLoading = false;
        } else {
            fragment.hideLoading();
            fragment.isLoading = false;
        }
    }
}
