/*
 * Opens ChooseLocationActivity from the settings screen on any click, with no extras, leaving the
 * settings screen on the back stack.
 */
package com.norratix.store.ui;

import android.content.Intent;
import android.view.View;

class ChooseLocationClickListener implements android.view.View.OnClickListener {
    final SettingActivity activity;
    ChooseLocationClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, com.norratix.store.ui.ChooseLocationActivity.class);
        activity.startActivity(intent);
    }
}
