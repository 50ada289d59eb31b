/*
 * Dialog cancel listener that keeps a fragment reference but does nothing when the dialog is
 * cancelled.
 */
package com.norratix.store;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnCancelListener {
    final NavigationDrawerFragment fragment;

    CancelListener(NavigationDrawerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }
}
