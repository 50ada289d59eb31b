/*
 * Parses one JSON response for an AppListFragment in the background and applies the result on the
 * UI thread. doInBackground passes its arguments to parseInBackground, which delegates to the
 * fragment's parseItems; onPostExecute passes the list to showResult.
 */
package com.norratix.store.ui;

import android.os.AsyncTask;
import android.view.View;

import com.norratix.store.adapter.RecommendedAppListAdapter;

import java.util.ArrayList;

import org.json.JSONObject;

class AppListLoadTask extends AsyncTask {
    final AppListFragment owner;

    AppListLoadTask(AppListFragment fragment) {
        this.owner = fragment;
    }

    protected ArrayList parseInBackground(JSONObject[] jsonObject) {
        ArrayList list = null;
        // A null array or a null first element yields null, which showResult treats as no more
        // data.
        if (jsonObject != null && jsonObject[0] != null) {
            JSONObject json = jsonObject[0];
            list = owner.parseItems(json);
        }
        return list;
    }

    protected void showResult(ArrayList list) {
        owner.loading = false;
        owner.loadingView.setVisibility(View.GONE);
        if (list == null || list.size() == 0) {
            owner.noMoreData = true;
        } else {
            // A non-empty page advances page and rebuilds the adapter over the fragment's whole
            // items list.
            owner.page += 1;
            owner.adapter = new RecommendedAppListAdapter(owner.i(), owner.items);
            owner.listView.setAdapter(owner.adapter);
        }
        super.onPostExecute(list);
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        // The cast holds because AppListLoadCallback passes a JSONObject[] as the varargs array.
        JSONObject[] objectsArray = (JSONObject[]) objects;
        return parseInBackground(objectsArray);
    }

    @Override
    protected void onPostExecute(Object o) {
        ArrayList objectsArray = (ArrayList) o;
        showResult(objectsArray);
    }
}
