/*
 * Saves the weather switch's new checked state through StoreUtils.saveWeatherEnable each time it
 * changes, whether the user toggles it or code calls setChecked.
 */
package com.norratix.store.ui;

import android.widget.CompoundButton;

import com.norratix.store.utils.StoreUtils;

class SettingSwitchListener implements CompoundButton.OnCheckedChangeListener {

    final SettingActivity activity;

    SettingSwitchListener(SettingActivity settingActivity) {
        activity = settingActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        StoreUtils.saveWeatherEnable(isChecked);
    }
}
