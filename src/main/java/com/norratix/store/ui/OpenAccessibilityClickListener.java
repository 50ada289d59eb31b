/*
 * Opens the system Accessibility settings page on click through the standard Settings action. No
 * result is awaited, and the user comes back by navigating back.
 */
package com.norratix.store.ui;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

class OpenAccessibilityClickListener implements View.OnClickListener {

    final SettingActivity activity;

    OpenAccessibilityClickListener(SettingActivity settingActivity) {
        activity = settingActivity;
    }

    @Override
    public void onClick(View v) {
        Intent it = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
        activity.startActivity(it);
    }
}
