/*
 * Broadcast receiver that passes every intent it receives to the owning DownloadBaseActivity's
 * handleIntent, which decides what to do with it.
 */
package com.norratix.store.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class DownloadStatusReceiver extends BroadcastReceiver {

	final DownloadBaseActivity activity;
	
	public DownloadStatusReceiver(DownloadBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.handleIntent(intent);
	}

}
