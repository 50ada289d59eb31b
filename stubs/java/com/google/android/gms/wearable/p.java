// Stand-in for Google Play services (the link to the watch, a device; not rebuilt): see README.
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.m;

import java.util.List;

/** Short name of NodeApi.GetConnectedNodesResult: b() lists the connected nodes' ids. */
public class p implements m {
    final List<String> nodes;

    p(List<String> nodes) {
        this.nodes = nodes;
    }

    public List<String> b() {
        return nodes;
    }

    public Status a() {
        return Status.SUCCESS;
    }

    public Status getStatus() {
        return Status.SUCCESS;
    }
}
