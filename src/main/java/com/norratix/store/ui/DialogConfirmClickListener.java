/*
 * Shows the dialog passed in at construction whenever its view is clicked. The dialog is built
 * elsewhere, and this listener only triggers its display.
 */
package com.norratix.store.ui;

import android.view.View;

import com.norratix.store.utils.CustomDialog;

class DialogConfirmClickListener implements View.OnClickListener {

    final SettingActivity activity;
    final CustomDialog dialog;

    DialogConfirmClickListener(SettingActivity settingActivity, CustomDialog customDialog) {
        activity = settingActivity;
        dialog = customDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.show();
    }
}
