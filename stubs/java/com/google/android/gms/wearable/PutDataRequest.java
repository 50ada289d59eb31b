// Stand-in for Google Play services (the link to the watch, a device; not rebuilt): see README.
package com.google.android.gms.wearable;

/** A data item for the watch: its path and a copy of its map at the time it was made. */
public class PutDataRequest {
    final String path;
    final DataMap dataMap = new DataMap();

    PutDataRequest(String path, DataMap map) {
        this.path = path;
        dataMap.values.putAll(map.values);
    }

    public String getPath() {
        return path;
    }

    /**
     * Real PutDataRequest has no getDataMap; it holds bytes.
     */
    public DataMap getDataMap() {
        return dataMap;
    }
}
