/*
 * Re-enables one view when run. LauncherModeClickListener posts it with a one-second delay after
 * disabling the mask view, so the view stays disabled for that second.
 */
package com.norratix.store.ui;

import android.view.View;

class EnableViewRunnable implements Runnable {

    final LauncherModeClickListener owner;
    final View view;

    EnableViewRunnable(LauncherModeClickListener launcherModeClickListener, View view2) {
        owner = launcherModeClickListener;
        view = view2;
    }

    @Override
    public void run() {
        view.setEnabled(true);
    }
}
