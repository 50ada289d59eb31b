/*
 * Cancel listener for a dialog on the detail screen; onCancel is empty, so cancelling adds nothing
 * to the dialog's own closing.
 */
package com.norratix.store.ui;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnCancelListener {
    final CommunityDetailActivity activity;

    DialogCancelListener(CommunityDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }
}
