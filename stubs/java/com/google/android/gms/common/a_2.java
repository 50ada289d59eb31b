// Stand-in for Google Play services (the link to the watch, a device; not rebuilt): see README.
package com.google.android.gms.common;

/** The result of a failed connection (short name of ConnectionResult). The stand-in never fails. */
public class a_2 {
    final int errorCode;

    public a_2(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
