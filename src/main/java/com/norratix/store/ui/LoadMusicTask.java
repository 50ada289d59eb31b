/*
 * Reloads the music list off the main thread: doInBackground calls the activity's loadMusic.
 * onPostExecute then, on the main thread, refreshes the adapter, shows the list and the side bar,
 * and hides the loading view.
 */
package com.norratix.store.ui;

import android.os.AsyncTask;
import android.view.View;

public class LoadMusicTask extends AsyncTask
{
    final MusicListActivity activity;

    public LoadMusicTask(MusicListActivity activity)
    {
        this.activity = activity;
    }

    /**
     * The raw AsyncTask methods below forward to these typed helpers, and the null result is cast
     * to Void.
     */
    protected Void loadInBackground(Void... params) {
        activity.loadMusic();
        return null;
    }

    protected void finishLoading(Void paramArrayList) {
        if (activity.adapter != null) {
            activity.adapter.notifyDataSetChanged();
        }
        activity.listView.setVisibility(View.VISIBLE);
        if (activity.loadingView != null) {
            activity.loadingView.setVisibility(View.GONE);
        }
        if (activity.sideBar != null) {
            activity.sideBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return loadInBackground();
    }

    @Override
    protected void onPostExecute(Object result) {
        finishLoading((Void) result);
    }
}
