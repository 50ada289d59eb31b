/*
 * Switches the settings screen to the third of its three panels on click. layout2 becomes visible,
 * and the other two are set to GONE so they take no space.
 */
package com.norratix.store.ui;

import android.view.View;
import android.widget.RelativeLayout;

class TabSwitchClickListenerB implements View.OnClickListener {

    final SettingActivity activity;
    final RelativeLayout layout0;
    final RelativeLayout layout1;
    final RelativeLayout layout2;

    TabSwitchClickListenerB(SettingActivity settingActivity, RelativeLayout tempLayout0, RelativeLayout tempLayout1, RelativeLayout tempLayout2) {
        activity = settingActivity;
        layout0 = tempLayout0;
        layout1 = tempLayout1;
        layout2 = tempLayout2;
    }

    @Override
    public void onClick(View v) {
        // Which layout is shown is fixed by this class; TabSwitchClickListener shows layout1
        // instead, using the same three layouts.
        layout0.setVisibility(View.GONE);
        layout1.setVisibility(View.GONE);
        layout2.setVisibility(View.VISIBLE);
    }
}
