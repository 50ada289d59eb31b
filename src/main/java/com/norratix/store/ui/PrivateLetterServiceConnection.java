/*
 * Keeps CommunityPrivateLetterActivity.signalService in step with the bound service. It is set
 * from the ServiceBinder on connect and reset to null when the connection drops, so readers must
 * allow for null.
 */
package com.norratix.store.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.norratix.store.utils.signalR.ServiceBinder;

class PrivateLetterServiceConnection implements ServiceConnection {

	final CommunityPrivateLetterActivity activity;

	PrivateLetterServiceConnection(CommunityPrivateLetterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		ServiceBinder binder = (ServiceBinder)service;
		activity.signalService = binder.getService();
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		activity.signalService = null;
	}
}
