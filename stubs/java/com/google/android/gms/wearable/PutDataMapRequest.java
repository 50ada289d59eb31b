// Stand-in for Google Play services (the link to the watch, a device; not rebuilt): see README.
package com.google.android.gms.wearable;

public class PutDataMapRequest extends r {
    PutDataMapRequest(String path) {
        super(path);
    }

    public static PutDataMapRequest create(String path) {
        return new PutDataMapRequest(path);
    }

    public static PutDataMapRequest a(String path) {
        return new PutDataMapRequest(path);
    }

    public DataMap getDataMap() {
        return b();
    }

    public PutDataRequest asPutDataRequest() {
        return c();
    }
}
