/*
 * Marks one of three screen-on modes as chosen in the timeout dialog. It shows that mode's
 * indicator, hides the other two, and records the mode in activity.screenMode, which
 * ScreenTimeoutClickListener reads when the dialog is confirmed. Nothing is saved here.
 */
package com.norratix.store.ui;

import android.view.View;

class ScreenModeClickListener implements View.OnClickListener {

    final SettingActivity activity;
    final int mode;

    ScreenModeClickListener(SettingActivity settingActivity, int tempMode) {
        activity = settingActivity;
        mode = tempMode;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                activity.screenModeView0.setVisibility(View.VISIBLE);
                // INVISIBLE, unlike GONE, keeps the hidden indicators' space, so the rows do not
                // shift when the choice changes.
                activity.screenModeView1.setVisibility(View.INVISIBLE);
                activity.screenModeView2.setVisibility(View.INVISIBLE);
                break;
            case 1:
                activity.screenModeView0.setVisibility(View.INVISIBLE);
                activity.screenModeView1.setVisibility(View.VISIBLE);
                activity.screenModeView2.setVisibility(View.INVISIBLE);
                break;
            case 2:
                activity.screenModeView0.setVisibility(View.INVISIBLE);
                activity.screenModeView1.setVisibility(View.INVISIBLE);
                activity.screenModeView2.setVisibility(View.VISIBLE);
                break;
        }
        // The mode is recorded even when it is outside 0 to 2, in which case the indicators do not
        // change.
        activity.screenMode = mode;
    }
}
