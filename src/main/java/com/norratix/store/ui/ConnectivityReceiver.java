/*
 * Asks StoreUtils for the connection state instead of reading the broadcast's extras, then calls
 * FacerListFragment: onNetworkAvailable when connected, and showErrorView only when disconnected
 * and hasTabPages is false.
 */
package com.norratix.store.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.norratix.store.utils.StoreUtils;

/**
 * The face list's connectivity watch: a connection loads the list if it has none yet (the sticky
 * broadcast on registering starts the first load); no connection and no list shows the error view.
 */
class ConnectivityReceiver extends BroadcastReceiver {
    final FacerListFragment fragment;

    ConnectivityReceiver(FacerListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (StoreUtils.isNetworkConnected(context)) {
            fragment.onNetworkAvailable();
        } else if (!fragment.hasTabPages()) {
            fragment.showErrorView();
        }
    }
}
