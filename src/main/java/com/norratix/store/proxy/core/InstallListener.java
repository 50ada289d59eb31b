package com.norratix.store.proxy.core;

/**
 * Told by LocalVpnService how the local proxy stands: a progress line, and whether it now runs.
 */
public interface InstallListener {
    void onInstallProgress(String message);

    void onInstallFinished(String status, Boolean running);
}
