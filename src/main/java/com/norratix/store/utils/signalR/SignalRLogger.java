/*
 * Every level is written at debug priority, with the level's name placed in front of the message.
 */
package com.norratix.store.utils.signalR;

import android.util.Log;

import microsoft.aspnet.signalr.client.LogLevel;
import microsoft.aspnet.signalr.client.Logger;

/** Writes the SignalR connection's log to logcat under the "SignalR" tag. */
class SignalRLogger implements Logger {
	final SignalRClient client;

	SignalRLogger(SignalRClient client) {
		this.client = client;
	}

	@Override
	public void log(String message, LogLevel level) {
		Log.d("SignalR", level + ": " + message);
	}
}
