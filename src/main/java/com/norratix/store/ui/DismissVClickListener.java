/*
 * Closes the settings activity's shareDialog on click. The field is read at click time, so it must
 * already be set by then.
 */
package com.norratix.store.ui;

import android.view.View;

class DismissVClickListener implements View.OnClickListener {

    final SettingActivity activity;

    DismissVClickListener(SettingActivity settingActivity) {
        activity = settingActivity;
    }

    @Override
    public void onClick(View v) {
        activity.shareDialog.dismiss();
    }
}
