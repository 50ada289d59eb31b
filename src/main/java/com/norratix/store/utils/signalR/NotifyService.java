/*
 * An Android service that owns the hub connection's life. onCreate starts the connection through
 * the shared client and attaches callbacks to its future. JoinAction later fills hubProxy, and
 * after that bound components can call sendNotify and sendMessage through the binder.
 */
package com.norratix.store.utils.signalR;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import microsoft.aspnet.signalr.client.Platform;
import microsoft.aspnet.signalr.client.SignalRFuture;
import microsoft.aspnet.signalr.client.http.android.AndroidPlatformComponent;
import microsoft.aspnet.signalr.client.hubs.HubProxy;

public class NotifyService extends Service {
    /**
     * Returned from every onBind so that bound components can reach this instance.
     */
    IBinder binder = new ServiceBinder(this);
    /**
     * Stays null until JoinAction runs; sendNotify and sendMessage use it directly, so they must
     * only be called after the join.
     */
    HubProxy hubProxy;
    protected boolean connected = false;

    /**
     * Both callbacks attach to the future from connect: a failure goes to ServiceErrorCallback and
     * completion goes to JoinAction.
     */
    private void bindCallbacks(SignalRFuture<Void> signalRFuture) {
        SignalRClient client = SignalRClient.getInstance(this);
        signalRFuture.onError(new ServiceErrorCallback(this));
        signalRFuture.done(new JoinAction(this, client));
    }

    public void sendNotify(String msg) {
        hubProxy.invoke("Notify", msg);
    }

    public void sendMessage(String msg) {
        hubProxy.invoke("SendMessage", msg);
    }

    @Override
    public IBinder onBind(Intent intent) {
        System.out.println("on bind");
        return binder;
    }

    @Override
    public void onCreate() {
        // The Android platform component is loaded before the client builds its connection, so
        // that connection uses it.
        Platform.loadPlatformComponent(new AndroidPlatformComponent());
        SignalRClient client = SignalRClient.getInstance(this);
        SignalRFuture<Void> future = client.connect(
                "https://www.notify.example");
        bindCallbacks(future);
        System.out.println("oncreate");

        super.onCreate();

    }

    @Override
    public void onDestroy() {
        System.out.println("ondestroy");
        super.onDestroy();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        System.out.println("onstart");
        super.onStart(intent, startId);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        System.out.println("on  unbind");
        return super.onUnbind(intent);
    }

}
