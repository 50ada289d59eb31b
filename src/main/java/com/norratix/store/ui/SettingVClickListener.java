/*
 * Click listener that forwards every click to SettingActivity.showLauncherModeDialog. The clicked
 * view is not read.
 */
package com.norratix.store.ui;

import android.view.View;

/**
 * The launcher display row opens the launcher mode dialog.
 */
class SettingVClickListener implements android.view.View.OnClickListener {
    final SettingActivity activity;
    SettingVClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showLauncherModeDialog();
    }
}
