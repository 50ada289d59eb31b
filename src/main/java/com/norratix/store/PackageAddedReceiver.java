package com.norratix.store;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Marks a package of the drawer's pending section installed when the "packageAdded" broadcast
 * names it.
 */
class PackageAddedReceiver extends BroadcastReceiver {
    final NavigationDrawerFragment fragment;

    PackageAddedReceiver(NavigationDrawerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String pkg = intent.getStringExtra("pkg");
        if (pkg != null) {
            fragment.markItemInstalled(pkg);
        }
    }
}
