// Stand-in for Google Play services (the link to the watch, a device; not rebuilt): see README.
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.Api;

import java.util.ArrayList;
import java.util.List;

/**
 * The watch stand-in: it is always connected, takes every data item (with its assets) and keeps
 * them, in the order put, in dataItems, which a run or a test reads; it answers success and sends
 * nothing back.
 */
public class Wearable extends s {
    public static final Api API = f;
    public static final DataApi DataApi = a;
    public static final NodeApi NodeApi = c;

    /** Every data item the app has put, oldest first. */
    public static final List<PutDataRequest> dataItems = new ArrayList<PutDataRequest>();
}
