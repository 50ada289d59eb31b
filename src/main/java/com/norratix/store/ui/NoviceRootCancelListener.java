/*
 * Finishes the root novice activity when the dialog this listener is attached to is cancelled.
 */
package com.norratix.store.ui;

import android.content.DialogInterface;

class NoviceRootCancelListener implements DialogInterface.OnCancelListener {
    final NoviceWithRootActivityV2 activity;

    NoviceRootCancelListener(NoviceWithRootActivityV2 activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.finish();
    }
}
