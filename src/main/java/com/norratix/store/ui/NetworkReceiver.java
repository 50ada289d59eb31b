/*
 * Handles connectivity broadcasts for one CategoryTabFragment, calling its hint and load methods.
 */
package com.norratix.store.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.norratix.store.utils.StoreUtils;

/**
 * The app categories' connectivity watch: a connection hides the no-network hint and loads the
 * pages if there are none (the sticky broadcast on registering starts the first load); no
 * connection shows the hint.
 */
class NetworkReceiver extends BroadcastReceiver {
    final CategoryTabFragment fragment;

    NetworkReceiver(CategoryTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (StoreUtils.isNetworkConnected(context)) {
            fragment.hideHint();
            // The hint is hidden first. loadIfNeeded is then called on every connected broadcast,
            // and whether it loads anything is left to it.
            fragment.loadIfNeeded();
        } else {
            fragment.showHint();
        }
    }
}
