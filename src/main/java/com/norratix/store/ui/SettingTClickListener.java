/*
 * Click listener that forwards every click to SettingActivity.showScreenTimeDialog, whichever view
 * was clicked.
 */
package com.norratix.store.ui;

import android.view.View;

/**
 * The screen timeout row opens the timeout dialog.
 */
class SettingTClickListener implements android.view.View.OnClickListener {
    final SettingActivity activity;
    SettingTClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showScreenTimeDialog();
    }
}
