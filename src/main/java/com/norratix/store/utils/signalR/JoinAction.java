/*
 * Runs once the connect future completes. It marks the service connected, copies the client's hub
 * proxy into the service and calls the hub's Join with the stored user id, or "0" if none is
 * stored.
 */
package com.norratix.store.utils.signalR;

import android.util.Log;

import com.norratix.store.utils.PrefUtils;

class JoinAction implements microsoft.aspnet.signalr.client.Action<Void> {
    final NotifyService service;
    final SignalRClient client;

    JoinAction(NotifyService service, SignalRClient client) {
        this.service = service;
        this.client = client;
    }

    public void run(Void r) {
        onJoined(r);
    }

    public void onJoined(Void r) {
        service.connected = true;
        service.hubProxy = client.getHubProxy();
        String userID = PrefUtils.getString(service, "userid", "0");
        service.hubProxy.invoke("Join", userID);
        Log.d("SignalR", "------------------------>>>>> 连接成功 joined ");
    }
}
