/*
 * Receives connectivity broadcasts for one UserItemListFragment and turns each delivery into one
 * of two calls on that fragment.
 */
package com.norratix.store.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.norratix.store.utils.StoreUtils;

/**
 * The messages list's connectivity watch: a connection loads the list (the sticky broadcast on
 * registering starts the first load); no connection hides the loading view.
 */
class UserItemNetworkReceiver extends BroadcastReceiver {
    final UserItemListFragment fragment;

    UserItemNetworkReceiver(UserItemListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Every delivery is judged by the current network state from StoreUtils rather than by the
        // intent's extras.
        if (StoreUtils.isNetworkConnected(context)) {
            // Each connected delivery calls startLoading again, not only the first one.
            fragment.startLoading();
        } else {
            fragment.hideLoading();
        }
    }
}
