package com.norratix.store.proxy.core;

import android.content.Intent;
import android.net.VpnService;

import java.util.ArrayList;

/**
 * The local VPN that routes the app's downloads through the proxy of ConfigUrl (ProxyManager
 * starts it). Stand-in for the proxy engine, which is not rebuilt here: the service only marks
 * itself running or stopped and tells its listeners so; no traffic goes through it.
 */
public class LocalVpnService extends VpnService {
    public static boolean IsRunning = false;
    public static String ConfigUrl;
    private static final ArrayList<InstallListener> listeners = new ArrayList<InstallListener>();

    public static void addInstallListener(InstallListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void addListener(InstallListener listener) {
        addInstallListener(listener);
    }

    private static void onStatusChanged(String status, boolean running) {
        IsRunning = running;
        for (InstallListener listener : new ArrayList<InstallListener>(listeners)) {
            listener.onInstallFinished(status, running);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        onStatusChanged("connected", true);
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        onStatusChanged("disconnected", false);
        super.onDestroy();
    }
}
