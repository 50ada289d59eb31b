package com.norratix.store.ui;

import android.os.Handler;
import android.os.Message;

/**
 * Redraws the DownloadManagerActivity list on every message and reposts message 0 a second later,
 * so one message starts a refresh once a second.
 */
class ProgressRefreshHandler extends Handler {
													
	final DownloadManagerActivity activity;
	
	ProgressRefreshHandler(DownloadManagerActivity activity){
		super();
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg){
		activity.listAdapter.notifyDataSetChanged();
		sendEmptyMessageDelayed(0, 1000);
	}
}
