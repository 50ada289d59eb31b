// Stand-in for Google Play services (the link to the watch, a device; not rebuilt): see README.
package com.google.android.gms.common.api;

/** An API a client is built with (Wearable.API). */
public final class Api {
    final String name;

    public Api(String name) {
        this.name = name;
    }
}
