/*
 * Closes the settings screen's managed dialog 0 when that dialog is cancelled, for example with
 * the back key.
 */
package com.norratix.store.ui;

import android.content.DialogInterface;

class LauncherStyleCancelListener implements DialogInterface.OnCancelListener {
    final SettingActivity activity;
    LauncherStyleCancelListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Id 0 must match the id that ShowDialogClickListener passes to showDialog.
        activity.dismissDialog(0);
    }
}
