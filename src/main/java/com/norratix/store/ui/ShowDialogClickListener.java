package com.norratix.store.ui;

import android.view.View;

class ShowDialogClickListener implements android.view.View.OnClickListener {
    final SettingActivity activity;
    ShowDialogClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Dialog id 0; LauncherStyleCancelListener dismisses the same id on cancel.
        activity.showDialog(0);
    }
}
