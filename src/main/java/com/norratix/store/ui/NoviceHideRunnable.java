/*
 * Hides the connected panel of the novice activity, which it reaches through the listener given to
 * its constructor.
 */
package com.norratix.store.ui;

import android.view.View;

class NoviceHideRunnable implements Runnable {
    final NoviceDataListener listener;

    NoviceHideRunnable(NoviceDataListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.connectedPanel.setVisibility(View.GONE);
    }
}
