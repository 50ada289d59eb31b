/*
 * Runs when the hub connection reports it is connected and completes the future returned by
 * connect, which fires its done actions such as JoinAction.
 */
package com.norratix.store.utils.signalR;

import microsoft.aspnet.signalr.client.SignalRFuture;

class ConnectedCallback implements Runnable {
    final SignalRClient client;
    final SignalRFuture<Void> future;

    ConnectedCallback(SignalRClient client, SignalRFuture<Void> future) {
        this.client = client;
        this.future = future;
    }

    public void run() {
        future.setResult(null);
    }
}
