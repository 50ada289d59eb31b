/*
 * Runs when a reconnect started by ReconnectTask completes. It joins the hub again with the stored
 * user id and logs the resulting connection state.
 */
package com.norratix.store.utils.signalR;

import android.util.Log;

import com.norratix.store.utils.PrefUtils;

class ReconnectAction implements microsoft.aspnet.signalr.client.Action<Void> {
    final ReconnectTask outer;

    ReconnectAction(ReconnectTask outer) {
        this.outer = outer;
    }

    public void run(Void r) {
        onReconnected(r);
    }

    public void onReconnected(Void r) {
        // outer.outer reaches the DisconnectedCallback, whose client holds the context, the proxy
        // and the connection.
        String userID = PrefUtils.getString(outer.outer.client.context, "userid", "0");
        outer.outer.client.hubProxy.invoke("Join", userID);
        Log.d("SignalR", "Reconnect To Server... :" + outer.outer.client.connection.getState().toString());
    }
}
