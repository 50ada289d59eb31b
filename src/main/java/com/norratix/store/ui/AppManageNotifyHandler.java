/*
 * Redraws the app-manage adapter of DownloadAppFragment when message 1 arrives; every other
 * message is ignored.
 */
package com.norratix.store.ui;

import android.os.Handler;
import android.os.Message;

import com.orhanobut.logger.Logger;

class AppManageNotifyHandler extends Handler {

	final DownloadAppFragment owner;

	AppManageNotifyHandler(DownloadAppFragment owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			Logger.e("DownloadAppFragment MSG_APP_MANAGE_NOTIFY_LIST","NORRATIX");
			// Skipped while a scan runs, because the finishing load task posts message 1 again
			// once the shared list is complete.
			if (null != owner.appManageAdapter &&!owner.isLoading) {
				owner.appManageAdapter.notifyDataSetChanged();
			}
			break;

		default:
			break;
		}
	}
}
