/*
 * Click handler for a download-list row's action button. It reads the app's numeric status and
 * either asks DownloadTracker to start, pause or mark the app installed, or starts installing the
 * downloaded package file. The adapter's context is used for every call.
 */
package com.norratix.store.adapter;

import android.view.View;

import com.norratix.store.AppConfig;
import com.norratix.store.model.AppInfo;
import com.norratix.store.http.DownloadTracker;
import com.norratix.store.utils.StoreUtils;

import java.io.File;

class AppActionListener implements View.OnClickListener {
	final AppListAdapter adapter;
	final AppInfo app;
	AppActionListener(AppListAdapter adapter, AppInfo app) {
		this.adapter = adapter;
		this.app = app;
	}
	@Override
	public void onClick(View view) {
        // Act according to the task's download status
        switch (app.getStatus()) {
        case 0: {
            DownloadTracker.addDownload(this.adapter.context, app.getAppId());
            break;
        }
        case 1: {
            DownloadTracker.pauseDownload(this.adapter.context, app.getAppId());
            break;
        }
        case 2: {
            DownloadTracker.setInstalled(this.adapter.context, app.getAppId());
            break;
        }
        case 3: {
            // The package path is the APK directory plus the app id and ".apk", so for id 42 it is
            // getApkDir() + "42.apk". If no file is at that path, the click does nothing, as it
            // does for any status outside 0 to 3.
            String apkPath = AppConfig.getApkDir() + app.getAppId()+".apk";
            if (new File(apkPath).exists()) {
                StoreUtils.installApkFile(this.adapter.context, apkPath);
            }
            break;
        }
        default:
            break;
    }
	}
}
