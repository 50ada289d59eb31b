/*
 * Dismisses the owning CustomDialog's AlertDialog when the user cancels it, reading that dialog's
 * package-private field.
 */
package com.norratix.store.utils;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnCancelListener {
    final CustomDialog dialog;

    DialogCancelListener(CustomDialog customDialog) {
        dialog = customDialog;
    }

    public void onCancel(DialogInterface dialogInterface) {
        dialog.dialog.dismiss();
    }
}
