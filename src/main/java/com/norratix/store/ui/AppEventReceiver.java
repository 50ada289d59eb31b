/*
 * Reacts to app-wide broadcasts on behalf of the NoviceWithRootActivityV2 it was built with,
 * dispatching on the intent's action string. Each branch reads its extras and then calls back into
 * the activity or shared helpers. The install-finished branch reads AppData's pending task list,
 * and may move the activity to step 2 once every app is installed. The receiver holds no state of
 * its own beyond the activity reference.
 */
package com.norratix.store.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.norratix.store.AppData;
import com.norratix.store.utils.PlayServicesUtils;
import com.norratix.store.utils.StoreUtils;

class AppEventReceiver extends BroadcastReceiver {
	final NoviceWithRootActivityV2 activity;

    AppEventReceiver(NoviceWithRootActivityV2 activity) {
        this.activity = activity;
    }

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// A package name that is null or empty is dropped, so onPackageDone only ever sees a real
		// name.
		if (action.equals("com.norratix.store.packageAdded")) {
			
			String pkgName = intent.getStringExtra("pkg");
		
			if (!TextUtils.isEmpty(pkgName)) {
				activity.onPackageDone(pkgName);
			} 
		} else if(action.equals("com.action.google.app.finish")){
			activity.spinnerView.setVisibility(View.GONE);
			// appInfos is given the same list object as pendingTaskList, so later changes to
			// either are seen through both.
			activity.appInfos = AppData.getInstance().pendingTaskList;
			if (AppData.getInstance().pendingTaskList != null && AppData.getInstance().pendingTaskList.size() > 0) {
				if (activity.allInstalled()) {
					// Step 2 is set only when allInstalled() holds, but the adapter is refreshed
					// for any non-empty list.
					activity.step = 2;
					activity.actionButton.setText(activity.getStepLabel(activity.step));
					activity.setStatusText(activity.step);
				}
				activity.refreshAdapter();
			}
		} else if (action.equals(Intent.ACTION_PACKAGE_REMOVED)) {
			String pkgName = intent.getStringExtra("pkg");
			if (pkgName != null) {
				int result = PlayServicesUtils.compareInstalledVersion(activity, activity.findPreferredAppId());
				// A compare result of 0 triggers the broadcast for the preferred app id; any other
				// result does nothing.
				if (result == 0) {
					StoreUtils.broadcastGoogleAppSystemService(activity, activity.findPreferredAppId());
				}
			}
		} else if (action.equals("com.action.google.app.progress")){
			int progress = intent.getIntExtra("progress", 0);
			if (activity.appAdapter != null) {
				activity.appAdapter.notifyDataSetChanged();
			}
		} else if (action.equals("com.action.google.app.success")) {
			// An id of -1 means the extra was missing, and no progress is shown.
			int pos = intent.getIntExtra("id", -1);
			if (pos != -1) {
				activity.showProgress(pos);
			}
		} else if (action.equals("com.norratix.store.restart")) {
			activity.showInfoDialog();
		}
		
	}
}
