/*
 * Forwards any click on its view to the settings screen's onActionClick, whichever view was
 * clicked.
 */
package com.norratix.store.ui;

import android.view.View;

class SettingActionClickListener implements android.view.View.OnClickListener {
    final SettingActivity activity;
    SettingActionClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onActionClick();
    }
}
