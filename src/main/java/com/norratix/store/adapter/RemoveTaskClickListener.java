/*
 * Removes one task row when its cancel button is clicked: drops the download log for the task's
 * getRank id, takes out the row at the position captured at bind time, removes the task from
 * AppData's pausedTasks if there, and redraws the list.
 */
package com.norratix.store.adapter;

import android.view.View;

import com.norratix.store.AppData;
import com.norratix.store.http.DownloadTracker;
import com.norratix.store.model.AppInfo;

class RemoveTaskClickListener implements View.OnClickListener {
    final DownloadAppListAdapter adapter;
    final AppInfo task;
    final int position;

    RemoveTaskClickListener(DownloadAppListAdapter adapter, AppInfo task, int position) {
        this.adapter = adapter;
        this.task = task;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        int appId = task.getRank();
        DownloadTracker.removeDownloadLog(adapter.context, appId);
        adapter.items.remove(position);
        if (AppData.getInstance().pausedTasks.contains(task)) {
            AppData.getInstance().pausedTasks.remove(task);
        }
        adapter.notifyDataSetChanged();
    }
}
