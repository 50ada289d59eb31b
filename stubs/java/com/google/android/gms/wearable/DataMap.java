// Stand-in for Google Play services (the link to the watch, a device; not rebuilt): see README.
package com.google.android.gms.wearable;

import java.util.LinkedHashMap;
import java.util.Map;

/** The keys and values of a data item. */
public class DataMap {
    final Map<String, Object> values = new LinkedHashMap<String, Object>();

    public void putString(String key, String value) {
        values.put(key, value);
    }

    public void putInt(String key, int value) {
        values.put(key, value);
    }

    public void putLong(String key, long value) {
        values.put(key, value);
    }

    public void putBoolean(String key, boolean value) {
        values.put(key, value);
    }

    public void putAsset(String key, Asset value) {
        values.put(key, value);
    }

    /** What the watch reads back (tests read the store through it). */
    public Object get(String key) {
        return values.get(key);
    }
}
