/*
 * Parses a search response off the UI thread with SearchActivity.parseSearchJson and then updates
 * the screen. A non-empty list triggers refreshResults, while a null or empty list shows a
 * no-results toast. The loading view is hidden in both cases.
 */
package com.norratix.store.ui;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.norratix.store.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

class SearchParseTask extends AsyncTask<JSONObject, Void, ArrayList> {

    final SearchActivity activity;

    SearchParseTask(SearchActivity searchActivity) {
        activity = searchActivity;
    }

    @Override
    protected ArrayList doInBackground(JSONObject... jsonObjects) {
        return parseResults(jsonObjects);
    }

    protected ArrayList parseResults(JSONObject... jsonObjects) {
        JSONObject jo = jsonObjects[0];
        // A null object and a JSONException both yield null, which showResults treats the same as
        // an empty list.
        if (jo != null) {
            try {
                return SearchActivity.parseSearchJson(activity, jo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(ArrayList results) {
        showResults(results);
    }

    protected void showResults(ArrayList results) {
        if (results != null && results.size() > 0) {
            // The returned list is only checked for size here and is not passed to refreshResults.
            activity.refreshResults();
            activity.loadingView.setVisibility(View.GONE);
        } else {
            Toast.makeText(activity, activity.getString(R.string.no_results), Toast.LENGTH_SHORT).show();
            activity.loadingView.setVisibility(View.GONE);
        }
    }

}
