/*
 * Runs InstallService.installApk for one id on a separate thread, reaching the service through the
 * receiver that created the thread.
 */
package com.norratix.store.service;

class SystemServiceThread extends Thread {
    final InstallActionReceiver receiver;
    final int serviceId;

    SystemServiceThread(InstallActionReceiver receiver, int serviceId) {
        super();
        this.receiver = receiver;
        this.serviceId = serviceId;
    }

    @Override
    public void run() {
        this.receiver.service.installApk(this.serviceId);
    }
}
