package com.norratix.store.ui;

import android.app.AlertDialog;
import android.view.View;

class DialogDismissListener9 implements View.OnClickListener {
    final WatchFaceEditActivity activity;
    final AlertDialog dialog;

    DialogDismissListener9(WatchFaceEditActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
