// Stand-in for Google Play services (the link to the watch, a device; not rebuilt): see README.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

/**
 * The client. The watch is always there: connect succeeds at once and the connection callbacks run
 * on the main thread.
 */
public class GoogleApiClient {
    final Context context;
    final List<Object> callbacks = new ArrayList<Object>();
    boolean connected;

    GoogleApiClient(Context context) {
        this.context = context;
    }

    public void connect() {
        if (connected) {
            return;
        }
        // isConnected returns true from here on, before onConnected has run; the real client
        // reports that it is still connecting until the connection completes.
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

    public void disconnect() {
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static class Builder {
        final Context context;
        final java.util.List<Object> callbacks = new java.util.ArrayList<Object>();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder addApi(Api api) {
            return this;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            this.callbacks.add(callbacks);
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            // The listener is dropped, so onConnectionFailed never runs; the real client calls it
            // when a connection fails.
            return this;
        }

        public GoogleApiClient build() {
            GoogleApiClient client = new GoogleApiClient(context);
            client.callbacks.addAll(callbacks);
            return client;
        }
    }
}
