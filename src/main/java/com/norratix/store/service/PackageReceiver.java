/*
 * A stateless relay for the system's package broadcasts: it reads the package from the intent's
 * data and sends it on. Any other action is ignored.
 */
package com.norratix.store.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hands the system's package added and removed broadcasts on to the store's own actions with the
 * package name under "pkg": "com.norratix.store.packageAdded" and
 * "com.norratix.store.appManagepackageAdded" for an added package (the download screens mark it
 * installed, the app manager lists it and syncs the watch), "com.norratix.store.appManagepackageRemove"
 * for a removed one.
 */
public class PackageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Without a data URI there is no package name to pass on.
        if (intent.getData() == null) {
            return;
        }
        // For a URI package:p the scheme-specific part is p.
        String pkg = intent.getData().getSchemeSpecificPart();
        // When an app is updated the system sends removed and then added, so an update reaches the
        // app manager as a removal followed by an addition.
        if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
            context.sendBroadcast(new Intent("com.norratix.store.packageAdded").putExtra("pkg", pkg));
            context.sendBroadcast(new Intent("com.norratix.store.appManagepackageAdded").putExtra("pkg", pkg));
        } else if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
            context.sendBroadcast(new Intent("com.norratix.store.appManagepackageRemove").putExtra("pkg", pkg));
        }
    }
}
