/*
 * Handles a tap on an app row's action button by branching on the app's numeric state and calling
 * DownloadTracker or StoreUtils with the adapter's context. It keeps the row's button and progress
 * bar so the first branch can repaint them at once through AppListAdapter3.updateProgress.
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

class AppActionListener2 implements View.OnClickListener {

	final AppInfo app;
	final AppListAdapter3 adapter;
	final Button button;
	final ProgressBar progressBar;
	/**
	 * AppListAdapter3.getView fills this with the app id, not the row index, and every branch that
	 * uses it passes that id on.
	 */
	final int position;

	AppActionListener2(AppListAdapter3 adapter, AppInfo app, Button button,
			ProgressBar progressBar, int position) {
		this.adapter = adapter;
		this.app = app;
		this.button = button;
		this.progressBar = progressBar;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		switch (app.getState()) {
		case 0:
			DownloadTracker.addDownload(adapter.context, app.getId());
			app.setLaunchActivity("newApp");
			AppData.getInstance().finishedTasks.add(app);
			// The button is repainted right after the download is registered, without waiting for
			// the list to be rebound.
			adapter.updateProgress(button,
					progressBar,position);
			break;
		case 1:
			DownloadTracker.pauseDownload(adapter.context, app.getId());
			break;
		case 2:
			DownloadTracker.setInstalled(adapter.context, app.getId());
			break;
		case 3:
			String apkPath = StoreUtils.buildApkPath(position);
			// When no file exists at the built path the install call is skipped, so the tap does
			// nothing.
			if (new File(apkPath).exists()) {
				StoreUtils.installApkFile(adapter.context, apkPath);

			}
			break;
		case 4:
			StoreUtils.launchAppIfReady(adapter.context, position);
			break;
		default:
			break;
		}

	}
}
