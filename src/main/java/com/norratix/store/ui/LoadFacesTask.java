/*
 * Runs WatchDatabase.queryLocalWatches off the main thread and then, back on it, gives the result
 * to the collect fragment's grid.
 */
package com.norratix.store.ui;

import android.os.AsyncTask;
import android.view.View;

import com.norratix.store.adapter.FaceListAdapter;
import com.norratix.store.utils.WatchDatabase;

import java.util.ArrayList;

/** Reads the faces kept on the phone (local watches) and shows them in the collect grid. */
class LoadFacesTask extends AsyncTask<Void, Void, ArrayList> {
    final CollectFragment fragment;

    LoadFacesTask(CollectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected ArrayList doInBackground(Void... params) {
        // fragment.activity must already be set when the task executes, as it is read from the
        // worker thread.
        return WatchDatabase.queryLocalWatches(fragment.activity);
    }

    @Override
    protected void onPostExecute(ArrayList faces) {
        // faces and the adapter are replaced together from the same result list, and the loading
        // view is hidden only once the grid has its adapter.
        fragment.faces = faces;
        fragment.adapter = new FaceListAdapter(fragment.activity, faces);
        fragment.gridView.setAdapter(fragment.adapter);
        fragment.loadingView.setVisibility(View.GONE);
    }
}
