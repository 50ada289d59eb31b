/*
 * Timer task that posts message 1, so the tag refresh runs on the handler's thread rather than the
 * timer's.
 */
package com.norratix.store.ui;

import java.util.TimerTask;

class TagRefreshTask extends TimerTask {

	final WatchItemTagActivity activity;

	TagRefreshTask(WatchItemTagActivity tagactivity) {
		activity = tagactivity;
	}

	@Override
	public void run() {
		activity.handler.sendEmptyMessage(1);
	}
}
