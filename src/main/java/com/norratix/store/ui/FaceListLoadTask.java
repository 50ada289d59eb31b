/*
 * Loads one page of store faces: the background step returns its JSON arguments unchanged, and on
 * the UI thread the first object is parsed through the fragment, whose loading, paging and list
 * state are then updated.
 */
package com.norratix.store.ui;

import android.os.AsyncTask;
import android.view.View;

import com.norratix.store.adapter.FaceStoreListAdapter;

import java.util.ArrayList;

import org.json.JSONObject;

class FaceListLoadTask extends AsyncTask<JSONObject, Integer, Object> {

    final FaceStoreFragment fragment;

    FaceListLoadTask(FaceStoreFragment storeFragment) {
        fragment = storeFragment;
    }

    @Override
    protected Object doInBackground(JSONObject... params) {
        return params;
    }

    /**
     * A null array or a null first element yields null, which showFaces treats as no more pages.
     */
    protected ArrayList loadFaces(JSONObject ... jsons) {
        if (jsons != null && jsons[0] != null)
            return fragment.parseFaces(jsons[0]);
        return null;
    }

    @Override
    protected void onPostExecute(Object params) {
        // Parsed here, on the UI thread, because the list on screen reads the same faces.
        showFaces(loadFaces((JSONObject[]) params));
    }

    protected void showFaces(ArrayList faces) {
        fragment.loadingView.setVisibility(View.GONE);
        fragment.loading = false;
        if (faces != null) {
            fragment.page++;
            // The adapter is rebuilt over the fragment's faces field, not over the returned list.
            fragment.adapter = new FaceStoreListAdapter(fragment.getActivity(), fragment.faces);
            fragment.listView.setAdapter(fragment.adapter);
        } else {
            fragment.noMore = true;
        }
        super.onPostExecute(faces);
    }
}
