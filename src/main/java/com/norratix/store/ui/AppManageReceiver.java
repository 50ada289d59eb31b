/*
 * Routes app-manage broadcasts to the owning DownloadAppFragment, but only while its listType is
 * 203; every other list type ignores them. A delete forwards the package to the wearable, the two
 * sync actions either redraw the list or push a sync item, and add or remove update the shared
 * app-manage list.
 */
package com.norratix.store.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

class AppManageReceiver extends BroadcastReceiver {

	final DownloadAppFragment owner;
	
	AppManageReceiver(DownloadAppFragment owner){
		this.owner = owner;
	}
	
	@Override
	public void onReceive(Context context, Intent intent){
		if (intent != null) {
			if (203 == owner.listType) {
				String action = intent.getAction();

				// The delete action reads its package from the "package" extra, while add and
				// remove below read "pkg".
				if (action.equals("com.norratix.store.appmanagedelete")) {
					String pkg = intent.getStringExtra("package");
					owner.sendDataToWearable("/app_manage","key_app_manage_delete", pkg);
				}else if (action.equals("com.norratix.store.appmanagesync")){
					// Message 1 makes AppManageNotifyHandler redraw the adapter.
					owner.uiHandler.sendEmptyMessage(1);
				} else if (action.equals("com.norratix.store.appmanagesync.towatch")) {
					// No sync is sent during a scan; the scan sends one itself when it ends.
					if(!owner.isLoading){
						owner.sendAppManageSync("/app_manage_sync");
					}
				} else if (TextUtils.equals("com.norratix.store.appManagepackageAdded", action)) {
					String pkg = intent.getStringExtra("pkg");
					
					// A single-app lookup is not started while any scan is running.
					if(!owner.isLoading){
						new SingleAppLoadTask(owner, owner.i(),pkg).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
					}
					
				} else if (TextUtils.equals("com.norratix.store.appManagepackageRemove", action)) {
					String pkg = intent.getStringExtra("pkg");
					owner.removeAppManage(pkg);
				}
			}
		}
	}
}
