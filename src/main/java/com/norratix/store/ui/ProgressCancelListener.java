/*
 * Cancel listener given to a dialog of the editor activity; its onCancel is empty, so cancelling
 * only closes the dialog.
 */
package com.norratix.store.ui;

import android.content.DialogInterface;

class ProgressCancelListener implements DialogInterface.OnCancelListener {
    final WatchFaceEditActivity activity;

    ProgressCancelListener(WatchFaceEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }
}
