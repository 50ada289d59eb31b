/*
 * Cancel listener for a dialog of the editor; onCancel is empty, so cancelling only closes the
 * dialog.
 */
package com.norratix.store.ui;

import android.content.DialogInterface;

class PendingCancelListener implements DialogInterface.OnCancelListener {
    final WatchFaceEditActivity activity;

    PendingCancelListener(WatchFaceEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }
}
