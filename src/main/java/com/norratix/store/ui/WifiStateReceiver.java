/*
 * Tracks Wi-Fi connection state for the editor activity from STATE_CHANGE broadcasts, setting its
 * wifiConnected flag and reloading the current watch when a connection is made.
 */
package com.norratix.store.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

class WifiStateReceiver extends BroadcastReceiver {

	final WatchFaceEditActivity activity;

	WifiStateReceiver(WatchFaceEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("android.net.wifi.STATE_CHANGE")) {
			NetworkInfo networkInfo = (NetworkInfo) intent
					.getParcelableExtra("networkInfo");
			// Only DISCONNECTED and CONNECTED change the flag; in-between states such as
			// CONNECTING leave it as it was.
			if (networkInfo.getState().equals(NetworkInfo.State.DISCONNECTED)) {
				activity.wifiConnected = false;
			} else if (networkInfo.getState().equals(NetworkInfo.State.CONNECTED)) {
				WifiManager wm = (WifiManager) context
						.getSystemService(Context.WIFI_SERVICE);
				wm.getConnectionInfo();
				// The flag is set first, so it is already true when loadCurrentWatch runs.
				activity.wifiConnected = true;
				activity.loadCurrentWatch();
			}
		}
	}

}
