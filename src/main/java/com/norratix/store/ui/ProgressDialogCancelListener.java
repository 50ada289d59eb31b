/*
 * Dialog cancel listener holding the music list activity; its onCancel is empty, so cancelling
 * adds no action of its own.
 */
package com.norratix.store.ui;

import android.content.DialogInterface;

class ProgressDialogCancelListener implements DialogInterface.OnCancelListener {
    final MusicListActivity activity;
    ProgressDialogCancelListener(MusicListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }
}
