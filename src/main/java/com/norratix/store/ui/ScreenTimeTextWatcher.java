/*
 * Text watcher that writes into SettingActivity's shared fields: after every change it shows only
 * the third mode marker and sets screenMode to 2.
 */
package com.norratix.store.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Typing a custom timeout picks the third (custom) option of the timeout dialog.
 */
class ScreenTimeTextWatcher implements TextWatcher {
    final SettingActivity activity;
    ScreenTimeTextWatcher(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // This runs after every edit, including deletions and programmatic setText calls, so
        // clearing the field still selects mode 2.
        activity.screenModeView0.setVisibility(View.INVISIBLE);
        activity.screenModeView1.setVisibility(View.INVISIBLE);
        activity.screenModeView2.setVisibility(View.VISIBLE);
        activity.screenMode = 2;
    }
}
