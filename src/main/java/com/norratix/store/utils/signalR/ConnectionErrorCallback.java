/*
 * Logs connection errors and fails the pending connect future with them.
 */
package com.norratix.store.utils.signalR;

import android.util.Log;

import microsoft.aspnet.signalr.client.ErrorCallback;
import microsoft.aspnet.signalr.client.SignalRFuture;

class ConnectionErrorCallback implements ErrorCallback {
    final SignalRClient client;
    final SignalRFuture<Void> future;

    ConnectionErrorCallback(SignalRClient client, SignalRFuture<Void> future) {
        this.client = client;
        this.future = future;
    }

    public void onError(Throwable error) {
        Log.d("SignalR", "Connection error: " + error.toString());
        // Only an error arriving before the future has a result or error reaches it; later errors
        // are only logged.
        if (future != null && !future.isDone()) {
            future.triggerError(error);
        }
    }
}
