/*
 * Drawer click handler that closes the drawer, asks AppLauncher to open the
 * com.google.android.wearable.app package using the application context, then tells the fragment's
 * callbacks to reload data.
 */
package com.norratix.store;

import android.view.View;

import com.norratix.store.utils.AppLauncher;

class OpenWearAppClickListener implements View.OnClickListener {
    final NavigationDrawerFragment fragment;

    OpenWearAppClickListener(NavigationDrawerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.closeDrawer();
        AppLauncher.openApp(this.fragment.appContext.getApplicationContext(), "com.google.android.wearable.app");
        this.fragment.callbacks.reloadData();
    }
}
