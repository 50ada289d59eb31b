/*
 * Forwards every click on its view to the settings screen, which opens its selection dialog; the
 * clicked view itself is not read.
 */
package com.norratix.store.ui;

import android.view.View;

class ClickActionListener implements View.OnClickListener {

    final SettingActivity activity;

    ClickActionListener(SettingActivity settingActivity) {
        activity = settingActivity;
    }

    @Override
    public void onClick(View v) {
        activity.showSelectDialog();
    }
}
