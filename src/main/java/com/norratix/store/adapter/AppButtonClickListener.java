/*
 * Handles a tap on an app's action button by switching on the app's numeric state. State 0 starts
 * a download through DownloadTracker, adds the app to the shared AppData finishedTasks list and
 * has the adapter refresh this button and progress bar. State 1 pauses the download, 2 marks it
 * installed, 3 installs the APK built from position, and 4 launches the app. Any other state does
 * nothing.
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

@SuppressWarnings("rawtypes")
class AppButtonClickListener implements View.OnClickListener {
    final RecommendedAppListAdapter outer;
    final com.norratix.store.model.AppInfo app;
    final Button button;
    final ProgressBar bar;
    /**
     * Holds the value RecommendedAppListAdapter passes, which is the app id.
     */
    final int position;

    
    AppButtonClickListener(RecommendedAppListAdapter outer, AppInfo app, Button button, ProgressBar bar, int position) {
        this.outer = outer;
        this.app = app;
        this.button = button;
        this.bar = bar;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        String path=null;
        switch (app.getState()) {
            case 0:
                DownloadTracker.addDownload(outer.context, app.getId());
                app.setLaunchActivity("newApp");
                AppData.getInstance().finishedTasks.add(app);
                outer.updateButton(button, bar, position);
                break;
            case 1:
                DownloadTracker.pauseDownload(outer.context, app.getId());
                break;
    
            case 2:
                DownloadTracker.setInstalled(outer.context, app.getId());
                break;
    
            case 3:
                path = StoreUtils.buildApkPath(position);
                // installApkFile is called only when a file exists at the path built from
                // position; otherwise the tap has no effect.
                if (new File(path).exists()) {
                    StoreUtils.installApkFile(outer.context, path);
                }
                break;
    
            case 4:
                StoreUtils.launchAppIfReady(outer.context, position);
                break;
    
        }
    }
}
