// Stand-in for Google Play services (the link to the watch, a device; not rebuilt): see README.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Short name of GoogleApiClient: a() connect, b() disconnect, c() isConnected. The watch is always
 * there: connect succeeds at once and the connection callbacks run on the main thread.
 */
public class f {
    final Context context;
    final List<Object> callbacks = new ArrayList<Object>();
    boolean connected;

    f(Context context) {
        this.context = context;
    }

    public void a() {
        if (connected) {
            return;
        }
        connected = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                for (Object callback : callbacks) {
                    if (callback instanceof GoogleApiClient.ConnectionCallbacks) {
                        ((GoogleApiClient.ConnectionCallbacks) callback).onConnected(null);
                    }
                }
            }
        });
    }

    public void b() {
        connected = false;
    }

    public boolean c() {
        return connected;
    }
}
