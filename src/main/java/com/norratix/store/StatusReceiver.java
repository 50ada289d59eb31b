/*
 * Passes every broadcast it gets to its DownloadActivity's handleStatusIntent, which filters by
 * action; the activity registers and unregisters it.
 */
package com.norratix.store;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class StatusReceiver extends BroadcastReceiver {
    final DownloadActivity activity;

    public StatusReceiver(DownloadActivity downloadActivity) {
        activity = downloadActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.handleStatusIntent(intent);
    }
}
