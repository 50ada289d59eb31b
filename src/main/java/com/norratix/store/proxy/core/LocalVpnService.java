package com.norratix.store.proxy.core;

import android.net.VpnService;

/**
 * The local VPN that sends the store's traffic through the proxy (ProxyManager starts it with the
 * config url). IsRunning says whether it is up; nothing sets it true until the proxy runs.
 */
public class LocalVpnService extends VpnService {
    public static boolean IsRunning = false;
    public static String ConfigUrl;
}
