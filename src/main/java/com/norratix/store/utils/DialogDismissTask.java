/*
 * Runnable that dismisses a LoadingDialog's AlertDialog, posted by LoadingDialog.dismissAfterDelay
 * to close it later.
 */
package com.norratix.store.utils;

class DialogDismissTask implements Runnable {

    final LoadingDialog dialog;

    DialogDismissTask(LoadingDialog d) {
        this.dialog = d;
    }

    @Override
    public void run() {
        dialog.dialog.dismiss();
    }
}
