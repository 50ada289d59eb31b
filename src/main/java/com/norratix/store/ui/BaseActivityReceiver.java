/*
 * Broadcast receiver that hands every received intent to
 * DownloadNotificationActivity.handleStatusIntent; which broadcasts it sees depends on where it is
 * registered.
 */
package com.norratix.store.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BaseActivityReceiver extends BroadcastReceiver {

	final DownloadNotificationActivity activity;
	
	public BaseActivityReceiver(DownloadNotificationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.handleStatusIntent(intent);
	}

}
