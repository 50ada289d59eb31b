/*
 * Closes the dialog passed in at construction whenever its view is clicked. No setting is read or
 * written, so pressing it leaves all stored state as it was.
 */
package com.norratix.store.ui;

import android.view.View;

import com.norratix.store.utils.CustomDialog;

class DialogActionClickListener implements View.OnClickListener {

    final SettingActivity activity;
    final CustomDialog dialog;

    DialogActionClickListener(SettingActivity settingActivity, CustomDialog customDialog) {
        activity = settingActivity;
        dialog = customDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
