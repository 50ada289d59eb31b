// Stand-in for Google Play services (the link to the watch, a device; not rebuilt): see README.
package com.google.android.gms.common.api;

import android.os.Bundle;

/** Short name of GoogleApiClient.ConnectionCallbacks: a(Bundle) onConnected, b_(int) onConnectionSuspended. */
public interface h {
    void a(Bundle connectionHint);

    void b_(int cause);
}
