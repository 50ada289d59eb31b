// Stand-in for Google Play services (the link to the watch, a device; not rebuilt): see README.
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.GoogleApiClient;

/** Puts data items: each one is kept in Wearable.dataItems, where a run or a test reads it. */
public class DataApi {

    public interface DataItemResult extends Result {
    }

    public PendingResult<DataItemResult> putDataItem(GoogleApiClient client, PutDataRequest request) {
        synchronized (Wearable.dataItems) {
            Wearable.dataItems.add(request);
        }
        // Always answers SUCCESS at once, even unconnected; the real put can fail.
        return new PendingResult<DataItemResult>(new DataItemResult() {
            public Status getStatus() {
                return Status.SUCCESS;
            }
        });
    }
}
