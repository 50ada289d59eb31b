/*
 * Dialog cancel listener for the music list activity; onCancel is empty, so cancelling triggers
 * nothing further.
 */
package com.norratix.store.ui;

import android.content.DialogInterface;

class ScanCancelListener implements DialogInterface.OnCancelListener {
    final MusicListActivity activity;

    ScanCancelListener(MusicListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }
}
