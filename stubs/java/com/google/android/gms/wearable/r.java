// Stand-in for Google Play services (the link to the watch, a device; not rebuilt): see README.
package com.google.android.gms.wearable;

import android.net.Uri;

/** Short name of PutDataMapRequest: a(path) create, a() getUri, b() getDataMap, c() asPutDataRequest. */
public class r {
    final String path;
    final DataMap dataMap = new DataMap();

    r(String path) {
        this.path = path;
    }

    public static r a(String path) {
        return new r(path);
    }

    public Uri a() {
        return new Uri.Builder().scheme("wear").authority("").path(path).build();
    }

    public DataMap b() {
        return dataMap;
    }

    public PutDataRequest c() {
        return new PutDataRequest(path, dataMap);
    }
}
