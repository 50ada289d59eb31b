/*
 * Holds its CommunitySearchFragment and picks one of two calls on it from
 * StoreUtils.isNetworkConnected at the moment each broadcast arrives.
 */
package com.norratix.store.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.norratix.store.utils.StoreUtils;

/**
 * The community list's connectivity watch: a connection loads the list (the sticky broadcast on
 * registering starts the first load); no connection hides the loading view.
 */
class CommunitySearchNetworkReceiver extends BroadcastReceiver {
    final CommunitySearchFragment fragment;

    CommunitySearchNetworkReceiver(CommunitySearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (StoreUtils.isNetworkConnected(context)) {
            fragment.refresh();
        } else {
            // Without a connection nothing reloads; only the loading view is hidden.
            fragment.hideLoading();
        }
    }
}
