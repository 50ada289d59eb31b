package com.norratix.store.ui;

import android.content.DialogInterface;

class DialogCancelListener4 implements DialogInterface.OnCancelListener {
    final WatchFaceEditActivity activity;

    DialogCancelListener4(WatchFaceEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }
}
