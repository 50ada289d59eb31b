/*
 * Forwards every intent it receives, unchanged, to DownloadAppFragment.onHttpStatus, which checks
 * the action and status itself.
 */
package com.norratix.store.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class HttpStatusReceiver extends BroadcastReceiver {

	final DownloadAppFragment owner;
	
	HttpStatusReceiver(DownloadAppFragment owner){
		this.owner = owner;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		owner.onHttpStatus(intent);
	}
}
