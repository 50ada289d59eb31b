// Stand-in for Google Play services (the link to the watch, a device; not rebuilt): see README.
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.Collections;

/** a(client) is getConnectedNodes: one watch is always connected. */
public class NodeApi {
    public static final String WATCH_NODE = "watch";

    public PendingResult<p> a(GoogleApiClient client) {
        return new PendingResult<p>(new p(Collections.singletonList(WATCH_NODE)));
    }
}
