/*
 * A timer task that restarts the existing connection on its stored transport and attaches
 * ReconnectAction to the start future.
 */
package com.norratix.store.utils.signalR;

import java.util.TimerTask;

class ReconnectTask extends TimerTask {
    final DisconnectedCallback outer;

    ReconnectTask(DisconnectedCallback outer) {
        this.outer = outer;
    }

    public void run() {
        // Does nothing if startConnection has not set the connection, proxy and transport, or if
        // the state's name already equals Connected, ignoring case.
        if (outer.client.connection != null && outer.client.hubProxy != null
                && outer.client.transport != null && !outer.client.connection.getState().toString().equalsIgnoreCase("Connected")) {
            outer.client.connection.start(outer.client.transport).done(new ReconnectAction(this));
        }
    }
}
