/*
 * Opens AboutUsActivity from the settings screen on click, using an explicit intent with no
 * extras.
 */
package com.norratix.store.ui;

import android.content.Intent;
import android.view.View;

class OpenAboutClickListener implements View.OnClickListener {

    final SettingActivity activity;

    OpenAboutClickListener(SettingActivity settingActivity) {
        activity = settingActivity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, AboutUsActivity.class));
    }
}
