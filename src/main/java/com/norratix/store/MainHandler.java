/*
 * Handler for the main activity that reacts only to messages whose what is 111, by calling
 * refreshFragments; any other message is dropped.
 */
package com.norratix.store;

import android.os.Handler;
import android.os.Message;

class MainHandler extends Handler {
    final MainActivity activity;

    MainHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == 111) {
            this.activity.refreshFragments();
        }
    }
}
