/*
 * Saves the weather notification switch's new checked state through StoreUtils.saveWeatherNotify
 * each time it changes, whether the user toggles it or code calls setChecked.
 */
package com.norratix.store.ui;

import android.widget.CompoundButton;

import com.norratix.store.utils.StoreUtils;

class SettingSwitchListenerB implements CompoundButton.OnCheckedChangeListener {

    final SettingActivity activity;

    SettingSwitchListenerB(SettingActivity settingActivity) {
        activity = settingActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        StoreUtils.saveWeatherNotify(isChecked);
    }
}
