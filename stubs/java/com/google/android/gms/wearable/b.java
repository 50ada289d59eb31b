// Stand-in for Google Play services (the link to the watch, a device; not rebuilt): see README.
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.m;

/** Short name of DataApi.DataItemResult: the answer to a put; a() is getStatus(). */
public class b implements DataApi.DataItemResult, m {
    final PutDataRequest item;

    b(PutDataRequest item) {
        this.item = item;
    }

    public Status a() {
        return Status.SUCCESS;
    }

    public Status getStatus() {
        return Status.SUCCESS;
    }
}
