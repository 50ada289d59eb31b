/*
 * Callback interface through which LocalVpnService reports events and state changes, always posted
 * to the main thread.
 */
package com.norratix.store.proxy.core;

/** What LocalVpnService tells the screens that watch it: an event line, and each change of its state. */
public interface InstallListener {

    void onItemStateEvent(String itemId);

    void onVpnStatusChanged(String status, Boolean newlyConnected);
}
