/*
 * Handles connectivity broadcasts for one MyPostFragment, reading its posts list and calling its
 * refresh or onShowHint.
 */
package com.norratix.store.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.norratix.store.utils.StoreUtils;

/**
 * My posts' connectivity watch: a connection loads the posts while none are shown (the sticky
 * broadcast on registering starts the first load); no connection shows the hint.
 */
class NetworkChangeReceiver extends BroadcastReceiver {
    final MyPostFragment fragment;

    NetworkChangeReceiver(MyPostFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (StoreUtils.isNetworkConnected(context)) {
            // A reconnect with posts already shown leaves them alone, so repeated broadcasts don't
            // reload the list.
            if (fragment.posts.isEmpty()) {
                fragment.refresh();
            }
        } else {
            fragment.onShowHint();
        }
    }
}
