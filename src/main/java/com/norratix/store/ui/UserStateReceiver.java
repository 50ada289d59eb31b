/*
 * Receiver owned by a CommunityQuoteReplyActivity. When the login-success action arrives, it
 * replays a click on that activity's send button.
 */
package com.norratix.store.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The quote-reply screen's login watch: once the login the reply asked for succeeds, the send
 * button is pressed again.
 */
class UserStateReceiver extends BroadcastReceiver {
    final CommunityQuoteReplyActivity activity;

    UserStateReceiver(CommunityQuoteReplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions are ignored. The null check skips the click while the activity has no send
        // button set.
        if ("com.action.login.success".equals(intent.getAction()) && activity.sendButton != null) {
            activity.sendButton.callOnClick();
        }
    }
}
