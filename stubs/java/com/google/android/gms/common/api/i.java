// Stand-in for Google Play services (the link to the watch, a device; not rebuilt): see README.
package com.google.android.gms.common.api;

/** Short name of GoogleApiClient.OnConnectionFailedListener. */
public interface i {
    void a(com.google.android.gms.common.a_2 result);
}
