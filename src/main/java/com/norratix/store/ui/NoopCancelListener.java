/*
 * Cancel listener that does nothing when a dialog is cancelled.
 */
package com.norratix.store.ui;

import android.content.DialogInterface;

class NoopCancelListener implements DialogInterface.OnCancelListener {

    @Override
    public void onCancel(DialogInterface dialog) {

    }

}
