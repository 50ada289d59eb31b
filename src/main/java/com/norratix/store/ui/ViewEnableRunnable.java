/*
 * Re-enables a view when run. The owner is kept as a field, but run only touches the view.
 */
package com.norratix.store.ui;

import android.view.View;

class ViewEnableRunnable implements Runnable {
    final LauncherStyleClickListener owner;
    final View view;
    ViewEnableRunnable(LauncherStyleClickListener owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void run() {
        view.setEnabled(true);
    }
}
