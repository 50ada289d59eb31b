/*
 * Cancel listener for a WatchFaceEditActivity dialog. Its onCancel is empty, so cancelling does
 * nothing beyond the dialog's own closing.
 */
package com.norratix.store.ui;

import android.content.DialogInterface;

class WatchFaceEditCancelListener implements DialogInterface.OnCancelListener {
    final WatchFaceEditActivity activity;

    WatchFaceEditCancelListener(WatchFaceEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }
}
