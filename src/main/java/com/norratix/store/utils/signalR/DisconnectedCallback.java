/*
 * On every close of the connection, schedules one reconnect attempt after 5000 ms on a new timer.
 */
package com.norratix.store.utils.signalR;

import android.util.Log;

import java.util.Timer;

class DisconnectedCallback implements Runnable {
    final SignalRClient client;

    DisconnectedCallback(SignalRClient client) {
        this.client = client;
    }

    public void run() {
        Log.d("SignalR", "DISCONNECTED!");
        Timer timer = new Timer(false);
        timer.schedule(new ReconnectTask(this), 5000);
    }
}
