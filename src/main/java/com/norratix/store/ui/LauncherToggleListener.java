/*
 * Persists the launcher switch inverted: checking the box stores false and unchecking stores true.
 * The value is written both through StoreUtils and through the activity's putBooleanData under
 * "/launcher_enable".
 */
package com.norratix.store.ui;

import com.norratix.store.utils.StoreUtils;

class LauncherToggleListener implements android.widget.CompoundButton.OnCheckedChangeListener {
    final SettingActivity activity;
    LauncherToggleListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(android.widget.CompoundButton button, boolean flag) {
        StoreUtils.saveLauncherEnable(!flag);
        activity.putBooleanData("/launcher_enable", "key_launcher_enable", !flag);
    }
}
