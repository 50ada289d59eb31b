/*
 * Click handler that closes only the dialog it was built with. Unlike UpdateCancelClickListener,
 * it leaves SettingActivity.updating as it is.
 */
package com.norratix.store.ui;

import android.app.Dialog;
import android.view.View;

/**
 * Dismisses the given dialog. No other state changes.
 */
class UpdateDialogDismissListener implements View.OnClickListener {

    final SettingActivity activity;
    final Dialog dialog;

    UpdateDialogDismissListener(SettingActivity settingActivity, Dialog dialog2) {
        activity = settingActivity;
        dialog = dialog2;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
