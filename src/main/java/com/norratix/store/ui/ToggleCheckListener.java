/*
 * Saves the vibration switch through StoreUtils as soon as it changes. It stores the checked value
 * as is, whereas LauncherToggleListener inverts its value.
 */
package com.norratix.store.ui;

import com.norratix.store.utils.StoreUtils;

class ToggleCheckListener implements android.widget.CompoundButton.OnCheckedChangeListener {
    final SettingActivity activity;
    ToggleCheckListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(android.widget.CompoundButton button, boolean flag) {
        StoreUtils.saveVibrationEnable(flag);
    }
}
