/*
 * Opens DetailActivity for a task row from the adapter's context, passing the task's getRank value
 * as the int extra "id" and its title as the extra "title".
 */
package com.norratix.store.adapter;

import android.content.Intent;
import android.view.View;

import com.norratix.store.model.AppInfo;
import com.norratix.store.ui.DetailActivity;

class TaskDetailClickListener implements View.OnClickListener {
    final DownloadAppListAdapter adapter;
    final AppInfo task;

    TaskDetailClickListener(DownloadAppListAdapter adapter, AppInfo task) {
        this.adapter = adapter;
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        int appId = task.getRank();
        Intent intent = new Intent(adapter.context, DetailActivity.class);
        intent.putExtra("id", appId);
        intent.putExtra("title", task.getTitle());
        adapter.context.startActivity(intent);
    }
}
