// Stand-in for Google Play services (the link to the watch, a device; not rebuilt): see README.
package com.google.android.gms.wearable;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.google.android.gms.common.api.Api;

import java.util.ArrayList;
import java.util.List;

/**
 * The watch stand-in: it is always connected, takes every data item (with its assets) and keeps
 * them, in the order put, in dataItems, which a run or a test reads; it answers success. What the
 * watch puts itself (watchPuts) goes to the app's listener services, as Play services hands it on.
 */
public class Wearable {
    public static final Api API = new Api("Wearable.API");
    public static final DataApi DataApi = new DataApi();
    public static final NodeApi NodeApi = new NodeApi();

    /** Every data item the app has put, oldest first. */
    public static final List<PutDataRequest> dataItems = new ArrayList<PutDataRequest>();

    /** The services that the app's manifest registers for the watch's data (BIND_LISTENER). */
    public static final String BIND_LISTENER = "com.google.android.gms.wearable.BIND_LISTENER";

    /** The watch puts a data item: each registered service is started with its "path" and "value". */
    public static void watchPuts(Context context, String path, String value) {
        Intent listener = new Intent(BIND_LISTENER).setPackage(context.getPackageName());
        for (ResolveInfo service : context.getPackageManager().queryIntentServices(listener, 0)) {
            // Started by startService with string extras; Play services instead binds the listener
            // service and calls its onDataChanged.
            context.startService(new Intent(listener).setClassName(service.serviceInfo.packageName, service.serviceInfo.name)
                    .putExtra("path", path).putExtra("value", value));
        }
    }
}
