/*
 * Finishes a save once a watch has been built: it uploads currentWatch when Wi-Fi is connected, or
 * otherwise marks the watch hidden and stores it locally.
 */
package com.norratix.store.ui;

import android.os.Handler;
import android.os.Message;

class EditorHandler extends Handler {
    final WatchFaceEditActivity activity;

    EditorHandler(WatchFaceEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void dispatchMessage(Message msg) {
        // The message code is never checked, so every message triggers this, and nothing happens
        // while currentWatch is null.
        super.dispatchMessage(msg);
        if (activity.currentWatch != null) {

            if (activity.wifiConnected) {
                activity.uploadWatch(activity.currentWatch);
            } else {
                if (activity.currentWatch != null) {
                    activity.currentWatch.setVisible(false);
                    activity.saveWatch(activity.currentWatch);
                }
            }
        }
    }
}
