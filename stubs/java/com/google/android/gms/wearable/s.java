// Stand-in for Google Play services (the link to the watch, a device; not rebuilt): see README.
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.Api;

/** Short name of Wearable: a is DataApi, c is NodeApi, f is API. */
public class s {
    public static final DataApi a = new DataApi();
    public static final NodeApi c = new NodeApi();
    public static final Api f = new Api("Wearable.API");
}
