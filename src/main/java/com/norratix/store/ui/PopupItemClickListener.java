/*
 * Handles the music list's popup menu. Row 0 sends the selected songs with MusicSendTask, or shows
 * a toast when none are selected. Row 1 reloads the list with LoadMusicTask. The popup is
 * dismissed after any row.
 */
package com.norratix.store.ui;

import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.norratix.store.R;

class PopupItemClickListener implements AdapterView.OnItemClickListener {
    final MusicListActivity activity;
    final PopupWindow window;

    PopupItemClickListener(MusicListActivity activity, PopupWindow window) {
        this.activity = activity;
        this.window = window;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            case 0:
                activity.sendList.clear();
                // sendList is replaced by the current selection, and sending starts only when that
                // selection is non-null and non-empty.
                activity.sendList = activity.getSelectedItems();
                if (activity.sendList != null && activity.sendList.size() > 0) {
                    new MusicSendTask(activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
                } else {
                    Toast.makeText(activity.context, activity.context.getString(R.string.None), Toast.LENGTH_SHORT).show();
                }
                break;
            case 1:
                new LoadMusicTask(activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                break;
        }
        window.dismiss();
    }
}
