// Stand-in for Google Play services (the link to the watch, a device; not rebuilt): see README.
package com.google.android.gms.wearable;

import java.util.LinkedHashMap;
import java.util.Map;

/** Short name of DataMap: the keys and values of a data item; a(key, value) puts. */
public class i {
    final Map<String, Object> values = new LinkedHashMap<String, Object>();

    public void a(String key, String value) {
        values.put(key, value);
    }

    public void a(String key, int value) {
        values.put(key, value);
    }

    public void a(String key, long value) {
        values.put(key, value);
    }

    public void a(String key, boolean value) {
        values.put(key, value);
    }

    public void a(String key, Asset value) {
        values.put(key, value);
    }
}
