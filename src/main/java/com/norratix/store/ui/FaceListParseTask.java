/*
 * Parses face-list JSON in the background through MyFacesFragment.parseFaceList, then updates the
 * grid on the UI thread.
 */
package com.norratix.store.ui;

import android.os.AsyncTask;
import android.view.View;

import java.util.ArrayList;

import org.json.JSONObject;

final class FaceListParseTask extends AsyncTask<JSONObject,Void,ArrayList> {
    final MyFacesFragment fragment;

    public FaceListParseTask(MyFacesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected ArrayList doInBackground(JSONObject... params) {
        JSONObject jsonObject = params[0];
        return fragment.parseFaceList(jsonObject);
    }

    @Override
    protected void onPostExecute(ArrayList faces) {
        super.onPostExecute(faces);
        // A null result (bad code, no data or no items) leaves the view as it is. Otherwise the
        // returned list is the one the adapter already wraps, so notifying is enough.
        if (faces != null) {
            fragment.loadingView.setVisibility(View.GONE);
            fragment.adapter.notifyDataSetChanged();
        }
    }
}
