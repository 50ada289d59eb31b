// Stand-in for Google Play services (the link to the watch, a device; not rebuilt): see README.
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import java.util.Collections;
import java.util.List;

/** One watch is always connected. */
public class NodeApi {
    public static final String WATCH_NODE = "watch";

    public interface GetConnectedNodesResult extends Result {
        List<Node> getNodes();
    }

    public PendingResult<GetConnectedNodesResult> getConnectedNodes(GoogleApiClient client) {
        // Always the one node "watch"; real Play services lists the devices actually connected,
        // possibly none.
        final List<Node> nodes = Collections.<Node>singletonList(new Node() {
            public String getId() {
                return WATCH_NODE;
            }
        });
        return new PendingResult<GetConnectedNodesResult>(new GetConnectedNodesResult() {
            public List<Node> getNodes() {
                return nodes;
            }

            public Status getStatus() {
                return Status.SUCCESS;
            }
        });
    }
}
