/*
 * Logs the message of an error that fails the connect future; it neither retries nor changes the
 * service's state.
 */
package com.norratix.store.utils.signalR;

import android.util.Log;

import microsoft.aspnet.signalr.client.ErrorCallback;

class ServiceErrorCallback implements ErrorCallback {

    final NotifyService service;

    ServiceErrorCallback(NotifyService service) {
        this.service = service;
    }

    public void onError(Throwable error) {
        Log.d("SignalR", "------------------------>>>>> 连接失败:" + error.getMessage());
    }
}
