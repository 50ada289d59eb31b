// Stand-in for Google Play services (the link to the watch, a device; not rebuilt): see README.
package com.google.android.gms.wearable;

import android.net.Uri;

public class PutDataMapRequest {
    final String path;
    final DataMap dataMap = new DataMap();

    PutDataMapRequest(String path) {
        this.path = path;
    }

    public static PutDataMapRequest create(String path) {
        return new PutDataMapRequest(path);
    }

    public Uri getUri() {
        return new Uri.Builder().scheme("wear").authority("").path(path).build();
    }

    public DataMap getDataMap() {
        return dataMap;
    }

    public PutDataRequest asPutDataRequest() {
        return new PutDataRequest(path, dataMap);
    }
}
