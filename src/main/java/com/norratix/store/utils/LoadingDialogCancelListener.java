/*
 * Cancel listener tied to a LoadingDialog. Its onCancel has an empty body, so the stored dialog is
 * never touched when a cancel arrives.
 */
package com.norratix.store.utils;

import android.content.DialogInterface;

class LoadingDialogCancelListener implements DialogInterface.OnCancelListener {
    final LoadingDialog dialog;

    LoadingDialogCancelListener(LoadingDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Adds nothing on cancel; the dialog still closes by itself.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        // do nothing
    }
}
