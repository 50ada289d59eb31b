// Stand-in for Google Play services (the link to the watch, a device; not rebuilt): see README.
package com.google.android.gms.wearable;

/** A connected device: the watch. */
public interface Node {
    String getId();
}
