/*
 * JSON callback for search requests that hands each non-null response to a new SearchParseTask. An
 * empty response does nothing here, so the loading view is left as it was.
 */
package com.norratix.store.ui;

import com.norratix.store.c.JsonCallback;

import org.json.JSONObject;

class SearchResultCallback implements JsonCallback {

    final SearchActivity activity;

    SearchResultCallback(SearchActivity searchActivity) {
        activity = searchActivity;
    }

    @Override
    public void onEmpty() {

    }

    @Override
    public void onJson(JSONObject jo) {
        if (jo != null) {
            new SearchParseTask(activity).execute(jo);
        }
    }
}
