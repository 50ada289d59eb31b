/*
 * Sends the com.norratix.store.restart broadcast through InstallService when run; it holds no
 * state besides the service.
 */
package com.norratix.store.service;

import android.content.Intent;

class RestartRunnable implements Runnable {

    final InstallService service;

    RestartRunnable(InstallService service) {
        this.service = service;
    }

    @Override
    public void run() {
        Intent intent = new Intent("com.norratix.store.restart");
        this.service.sendBroadcast(intent);
    }
}
