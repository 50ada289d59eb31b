/*
 * Ignores the intent's action and extras: every broadcast it receives calls refresh on its
 * CommunityMainActivity, so the filter it is registered with decides what triggers it.
 */
package com.norratix.store.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A login or logout reloads the community list, whose header shows the user's sign-in state.
 */
class CommunityUserReceiver extends BroadcastReceiver {
    final CommunityMainActivity activity;

    CommunityUserReceiver(CommunityMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.refresh();
    }
}
