/*
 * Handles the grid button by dispatching on the item's state. State 0 starts a download, records
 * the item in finishedTasks and redraws the button through the adapter, 1 pauses and 2 marks
 * installed. State 3 installs the APK at the path built from the stored id if that file exists, 4
 * launches the app, and any other state does nothing.
 */
package com.norratix.store.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import com.norratix.store.AppData;
import com.norratix.store.http.DownloadTracker;
import com.norratix.store.model.AppInfo;
import com.norratix.store.utils.StoreUtils;

import java.io.File;

class AppGridDownloadClickListener implements View.OnClickListener {

  final AppGridAdapter adapter;
  final AppInfo item;
  final Button button;
  final ProgressBar bar;
  /**
   * Holds the item id passed in by AppGridAdapter, not a list index.
   */
  final int position;

  AppGridDownloadClickListener(AppGridAdapter adapter, AppInfo item, Button button, ProgressBar bar, int position) {
    this.adapter = adapter;
    this.item = item;
    this.button = button;
    this.bar = bar;
    this.position = position;
  }

  @Override public void onClick(View v) {

    switch (item.getState()) {
      case 0:
        DownloadTracker.addDownload(adapter.context, item.getId());
        item.setLaunchActivity("newApp");
        AppData.getInstance().finishedTasks.addTask(item);
        adapter.bindDownloadState(button, bar, position);
        break;
      case 1:
        DownloadTracker.pauseDownload(adapter.context, item.getId());
        break;
      case 2:
        DownloadTracker.setInstalled(adapter.context, item.getId());
        break;
      case 3:
        // The path is derived from the id, and a missing file makes the click do nothing.
        String fileName = StoreUtils.buildApkPath(position);
        File file = new File(fileName);
        if (file.exists()) {
          StoreUtils.installApkFile(adapter.context, fileName);
        }
        break;
      case 4:
        StoreUtils.launchAppIfReady(adapter.context, position);
        break;
    }

  }
}
