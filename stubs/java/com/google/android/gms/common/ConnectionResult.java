// Stand-in for Google Play services (the link to the watch, a device; not rebuilt): see README.
package com.google.android.gms.common;

public class ConnectionResult extends a_2 {
    public ConnectionResult(int errorCode) {
        super(errorCode);
    }
}
