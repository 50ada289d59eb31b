/*
 * Receiver bound to the community detail screen: an update broadcast reloads its replies from
 * scratch, and a login success broadcast runs the send button's click again.
 */
package com.norratix.store.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.norratix.store.AppData;

public class CommunityReceiver extends BroadcastReceiver {
    final CommunityDetailActivity activity;

    public CommunityReceiver(CommunityDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("com.action.update_community")) {
            // Resetting repliesLoaded makes ReplyFetchTask take its first-load parsing path on the
            // next load.
            AppData.getInstance().pendingTasks.clear();
            this.activity.repliesLoaded = false;
            this.activity.loadReplies();
        } else if (action.equals("com.action.login.success") && this.activity.sendButton != null) {
            this.activity.sendButton.callOnClick();
        }
    }
}
