/*
 * Looks up one installed wearable app by package name on a worker thread and adds it to the shared
 * app-manage list if it is not there yet. It uses the same metadata test as InstalledAppsLoadTask
 * and sets owner.isLoading during the scan. If the package is missing or carries neither key,
 * nothing is added, but completion still clears the flag, sends a sync item and posts message 1.
 */
package com.norratix.store.ui;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;

import com.norratix.store.model.AppItem;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

class SingleAppLoadTask extends AsyncTask<Void,Void,List> {

	final DownloadAppFragment owner;

	private Context context;
	private String packageName = null;

	public SingleAppLoadTask(DownloadAppFragment owner, Context context,String pkg) {
		this.owner = owner;
		this.context = context;
		this.packageName = pkg;
	}

	protected List loadSingleApp(Void... params) {
		owner.isLoading = true;
		List<AppItem> apps = new ArrayList<AppItem>();
		AppItem appItem = null;
		PackageManager pm = context.getPackageManager();
		List<ApplicationInfo> packages = pm.getInstalledApplications(PackageManager.GET_META_DATA);
		
		for (ApplicationInfo apkInfo : packages){
			Bundle metaData = apkInfo.metaData;
			if (metaData == null) {
				continue;
			}

			if (metaData.containsKey("com.google.android.wearable.beta.app")) {
				appItem = new AppItem(context, apkInfo, true);
			} else if (metaData.containsKey("com.google.android.wearable.app")) {
				appItem = new AppItem(context, apkInfo, true);
			} else {
				appItem = null;
			}
			// The first app with the wanted package ends the loop, so at most one item is added.
			if (appItem != null && appItem.getPackageName().equals(packageName)) {
				appItem.setSelected(true);

				// Duplicates are checked in addToAppManageList, so a repeated added broadcast does
				// not add a second entry.
				owner.addToAppManageList(appItem,packageName);
				break;
			}		
		}
		Logger.e("DownloadAppFragment appManageList size:" + owner.appManageList.size(),"NORRATIX");

		return owner.appManageList;
	}

	protected void onSingleAppLoaded(List apps) {
		owner.isLoading = false;

		owner.sendAppManageSync("/app_manage_sync");
		owner.uiHandler.sendEmptyMessage(1);
	}

	@Override
	protected List doInBackground(Void... params) {

		return loadSingleApp(params);
	}

	@Override
	protected void onPostExecute(List apps) {
		onSingleAppLoaded(apps);
	}

}
