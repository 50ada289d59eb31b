/*
 * Resets the owning fragment's letter list to page 1 and passes the reload to its loadIfIdle, so
 * no paging state is kept in the receiver itself.
 */
package com.norratix.store.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.norratix.store.utils.StoreUtils;

/**
 * The letter list's watch: a connection (the sticky broadcast on registering starts the first
 * load) or a pushed letter loads the list again from its first page; no connection hides the
 * loading view.
 */
class MessageReceiver extends BroadcastReceiver {
    final ReplyListFragment fragment;

    MessageReceiver(ReplyListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A pushed letter reloads even if the connectivity check fails; any other broadcast
        // reloads only while connected.
        if ("private_letter".equals(intent.getAction()) || StoreUtils.isNetworkConnected(context)) {
            // The page is reset before loadIfIdle runs so that the reload reads from page 1.
            fragment.page = 1;
            fragment.loadIfIdle();
        } else {
            fragment.hideLoading();
        }
    }
}
