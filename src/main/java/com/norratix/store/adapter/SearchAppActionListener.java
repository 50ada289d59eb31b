/*
 * Runs the action for an app row's button according to the app's current state: start a download,
 * pause it, mark it installed, install the apk, or launch the app. DownloadTracker calls use the
 * app's getRank(), while the apk path and the launch use the rank passed in by the adapter.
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

/**
 * Action button handler for app rows. It acts on the app's state at click time, and states outside
 * 0 to 4 do nothing.
 */
class SearchAppActionListener implements View.OnClickListener {
	final SearchResultAdapter adapter;
	final AppInfo app;
	final Button button;
	final ProgressBar progressBar;
	/**
	 * Holds the rank argument; getAppView passes item.getRank(), so for the rows it binds this
	 * matches app.getRank().
	 */
	final int appId;

	SearchAppActionListener(SearchResultAdapter adapter, AppInfo app,
			Button button, ProgressBar progressBar, int rank) {
		this.adapter = adapter;
		this.app = app;
		this.button = button;
		this.progressBar = progressBar;
		this.appId = rank;
	}

	@Override
	public void onClick(View v) {
		// The state is read on click, so a row bound before a state change still takes the current
		// action.
		switch (app.getState()) {
		// add to downloaded task list to download
		case 0:
			// State 0 registers the download and records the app with launch activity "newApp"
			// before showing progress from the task list.
			DownloadTracker.addDownload(adapter.context, app.getRank());
			app.setLaunchActivity("newApp");
			AppData.getInstance().finishedTasks.addTask(app);
			adapter.showDownloadProgress(this.button, progressBar, appId);
			break;

		// pause downloading
		case 1:
			DownloadTracker.pauseDownload(adapter.context, app.getRank());
			break;

		// State 2 hands the rank to DownloadTracker.setInstalled and changes no view.
		case 2:
			DownloadTracker.setInstalled(adapter.context, app.getRank());
			break;
		// install downloaded apk file
		case 3:
			// State 3 installs only if the apk at the path built from this rank exists; otherwise
			// the click does nothing.
			String filePath = StoreUtils.buildApkPath(appId);
			File apk = new File(filePath);
			if (apk.exists()) {
				StoreUtils.installApkFile(adapter.context, filePath);
			}
			break;
		// launch installed app
		case 4:
			StoreUtils.launchAppIfReady(adapter.context, appId);
			break;
		}
	}
}
