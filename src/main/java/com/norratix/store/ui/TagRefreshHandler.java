/*
 * On message 1, refreshes the tag list and recomputes the count label from the current input text
 * via ResourceLookup.
 */
package com.norratix.store.ui;

import android.os.Handler;
import android.os.Message;
import com.norratix.store.d.ResourceLookup;

class TagRefreshHandler extends Handler {

	final WatchItemTagActivity activity;

	TagRefreshHandler(WatchItemTagActivity tagactivity) {
		activity = tagactivity;
	}

	@Override
	public void dispatchMessage(Message message) {
		// Super runs first so normal callback and handleMessage processing still happens.
		super.dispatchMessage(message);
		if (message.what == 1 && activity.adapter != null) {
			activity.adapter.notifyDataSetChanged();
			String text = activity.contentEdit.getText().toString();
			activity.countText.setText(ResourceLookup.resolveTagText(activity, text));
		}
	}
}
