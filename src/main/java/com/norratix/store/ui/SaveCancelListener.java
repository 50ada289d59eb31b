/*
 * Cancel listener for a dialog of the editor; its onCancel is empty, so cancelling only closes the
 * dialog.
 */
package com.norratix.store.ui;

import android.content.DialogInterface;

class SaveCancelListener implements DialogInterface.OnCancelListener {
    final WatchFaceEditActivity activity;

    SaveCancelListener(WatchFaceEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }
}
