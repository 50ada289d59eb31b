/*
 * Click listener that dismisses SettingActivity's timeoutDialog and does nothing else, so a
 * screenMode that ScreenTimeTextWatcher has already set stays as it is.
 */
package com.norratix.store.ui;

import android.view.View;

/**
 * Closes the timeout dialog without saving the selected mode.
 */
class ScreenTimeoutCancelListener implements View.OnClickListener {

    final SettingActivity activity;

    ScreenTimeoutCancelListener(SettingActivity settingActivity) {
        activity = settingActivity;
    }

    @Override
    public void onClick(View v) {
        activity.timeoutDialog.dismiss();
    }
}
