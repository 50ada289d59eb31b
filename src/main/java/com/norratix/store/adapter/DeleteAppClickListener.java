/*
 * Removes a finished download from an AppListAdapter. It drops the row whose id matches, passes
 * the path apk dir + id + ".apk" to FileUtils2.deleteFile, and then clears the id from AppData's
 * finishedTasks and from DownloadTracker.
 */
package com.norratix.store.adapter;

import android.view.View;

import com.norratix.store.AppConfig;
import com.norratix.store.AppData;
import com.norratix.store.model.AppInfo;
import com.norratix.store.http.DownloadTracker;
import com.norratix.store.utils.FileUtils2;

class DeleteAppClickListener implements View.OnClickListener {
    final AppListAdapter adapter;
    final AppInfo app;

    DeleteAppClickListener(AppListAdapter adapter, AppInfo app) {
        this.adapter = adapter;
        this.app = app;
    }

    @Override
    public void onClick(View v) {
        // Rows are matched by id rather than by the position known when the listener was made, so
        // a shifted list still loses the right row.
        final int count = this.adapter.getCount();
        for (int i = 0; i < count; i++) {
            AppInfo entry = this.adapter.getEntry(i);
            if (entry.getId() == this.app.getId()) {
                this.adapter.items.remove(i);
                this.adapter.notifyDataSetChanged();
                // Stopping at the first match also matters, because removal shifts later rows down
                // while count keeps the old size.
                break;
            }
        }
        // This runs even when no row matched. For example, id 42 gives the file 42.apk in the APK
        // directory.
        FileUtils2.deleteFile(AppConfig.getApkDir() + this.app.getId() + ".apk");
        AppData.getInstance().finishedTasks.removeTask(this.app.getId());
        DownloadTracker.finishDownload(this.adapter.context, this.app.getId());
    }

}
