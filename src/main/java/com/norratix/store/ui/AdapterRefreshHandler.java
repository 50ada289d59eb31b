/*
 * Redraws the owning fragment's download adapter whenever any message arrives, ignoring the
 * message contents, and does nothing while that adapter is null.
 */
package com.norratix.store.ui;

import android.os.Handler;
import android.os.Message;

class AdapterRefreshHandler extends Handler {

	final DownloadAppFragment owner;
	
	AdapterRefreshHandler(DownloadAppFragment owner){
		this.owner = owner;
	}
	
	@Override
	public void handleMessage(Message msg){
		super.handleMessage(msg);

		if (owner.downloadAdapter != null) {
			owner.downloadAdapter.notifyDataSetChanged();
		}
	}
}
