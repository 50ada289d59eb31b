/*
 * Forwards any click on its view to the settings screen's onSecondaryActionClick, whichever view
 * was clicked.
 */
package com.norratix.store.ui;

import android.view.View;

class SettingSecondaryActionClickListener implements android.view.View.OnClickListener {
    final SettingActivity activity;
    SettingSecondaryActionClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onSecondaryActionClick();
    }
}
