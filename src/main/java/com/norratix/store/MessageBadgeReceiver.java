/*
 * Updates the drawer's message badge on a "new_message" broadcast, and does nothing when the badge
 * view is not set yet.
 */
package com.norratix.store;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.norratix.store.utils.StoreUtils;

class MessageBadgeReceiver extends BroadcastReceiver {
    final NavigationDrawerFragment fragment;

    MessageBadgeReceiver(NavigationDrawerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!intent.getAction().equals("new_message") || fragment.badgeText == null) {
            return;
        }

        // A count of 3 shows "3" followed by the suffix string; a count of zero or below saves 0
        // and clears the badge text.
        if (StoreUtils.getMessageCount() > 0) {
            fragment.badgeText.setText(StoreUtils.getMessageCount() + fragment.getString(R.string.message_count_suffix));
        } else {
            StoreUtils.saveMessageCount(0);
            fragment.badgeText.setText("");
        }
    }
}
