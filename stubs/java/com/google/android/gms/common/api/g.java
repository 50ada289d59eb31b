// Stand-in for Google Play services (the link to the watch, a device; not rebuilt): see README.
package com.google.android.gms.common.api;

import android.content.Context;

/** Short name of GoogleApiClient.Builder: a(api), a(callbacks), a(failure listener), b() build. */
public class g {
    final Context context;
    final java.util.List<Object> callbacks = new java.util.ArrayList<Object>();

    public g(Context context) {
        this.context = context;
    }

    public g a(Api api) {
        return this;
    }

    public g a(h callbacks) {
        this.callbacks.add(callbacks);
        return this;
    }

    public g a(i listener) {
        return this;
    }

    public f b() {
        GoogleApiClient client = new GoogleApiClient(context);
        client.callbacks.addAll(callbacks);
        return client;
    }
}
