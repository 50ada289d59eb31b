/*
 * Click listener holding a WatchFaceEditActivity and an AlertDialog. A click only dismisses that
 * dialog, so no input from the dialog is read or applied.
 */
package com.norratix.store.ui;

import android.app.AlertDialog;
import android.view.View;

class RenameDialogDismissListener implements View.OnClickListener {
    final WatchFaceEditActivity activity;
    final AlertDialog dialog;

    RenameDialogDismissListener(WatchFaceEditActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
