/*
 * Runs on an AsyncTask. doInBackground empties the SettingActivity's cache directory off the UI
 * thread, then onPostExecute shows a toast on the UI thread. The cache directory itself is kept;
 * only its contents are removed.
 */
package com.norratix.store.utils;

import android.os.AsyncTask;
import android.widget.Toast;

import com.norratix.store.R;
import com.norratix.store.ui.SettingActivity;

import java.io.File;

/**
 * Deletes the files in the app's cache folder off the UI thread, then says so.
 */
public class CacheClearTask extends AsyncTask<Void, Void, Void> {

    final SettingActivity activity;

    public CacheClearTask(SettingActivity activity) {
        this.activity = activity;
    }

    /**
     * Recurses depth-first, so each subdirectory is emptied before its own delete call runs.
     */
    private static void delete(File file) {
        // listFiles returns null for a plain file or on an I/O error, which ends the recursion.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
                // The boolean result is ignored, so an entry that cannot be deleted is skipped
                // silently.
                child.delete();
            }
        }
    }

    @Override
    protected Void doInBackground(Void... params) {
        delete(activity.getCacheDir());
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        // Shown once the background work ends, whether or not every file was actually deleted.
        Toast.makeText(activity, activity.getString(R.string.clear_cache_done), Toast.LENGTH_SHORT).show();
    }
}
