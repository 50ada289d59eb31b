/*
 * Tracks the bound service for CommunityQuoteReplyActivity. activity.service is set from the
 * ServiceBinder on connect and set to null on disconnect; QuoteReplySubmitCallback checks it
 * before sending notices.
 */
package com.norratix.store.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.norratix.store.utils.signalR.ServiceBinder;

class QuoteReplyServiceConnection implements ServiceConnection {

	final CommunityQuoteReplyActivity activity;

	QuoteReplyServiceConnection(CommunityQuoteReplyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		ServiceBinder binder = (ServiceBinder)service;
		activity.service = binder.getService();
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		activity.service = null;
	}
}
