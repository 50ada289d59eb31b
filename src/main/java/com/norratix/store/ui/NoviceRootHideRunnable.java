/*
 * Hides the connected panel of the root novice activity, which it reaches through the data
 * listener given to its constructor.
 */
package com.norratix.store.ui;

import android.view.View;

class NoviceRootHideRunnable implements Runnable {
    final NoviceRootDataListener listener;

    NoviceRootHideRunnable(NoviceRootDataListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.connectedPanel.setVisibility(View.GONE);
    }
}
