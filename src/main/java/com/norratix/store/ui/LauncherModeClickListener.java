/*
 * Applies one of two launcher display modes chosen in a dialog. It shows the matching indicator
 * view, saves the mode locally under launcher_show_mode and sends it through putIntData. It then
 * disables the mask view for one second and closes the mode dialog. A mode other than 0 or 1 is
 * still saved but leaves both indicators unchanged.
 */
package com.norratix.store.ui;

import android.content.SharedPreferences;
import android.os.Handler;
import android.view.View;

import com.norratix.store.R;

class LauncherModeClickListener implements View.OnClickListener {

    final int mode;
    final SharedPreferences sp;
    final SettingActivity activity;

    LauncherModeClickListener(SettingActivity settingActivity, int i, SharedPreferences prefs) {
        mode = i;
        sp = prefs;
        activity = settingActivity;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                activity.showModeView0.setVisibility(View.VISIBLE);
                activity.showModeView1.setVisibility(View.GONE);
                break;
            case 1:
                activity.showModeView0.setVisibility(View.GONE);
                activity.showModeView1.setVisibility(View.VISIBLE);
                break;
        }
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("launcher_show_mode", mode);
        // commit writes synchronously, so the local value is stored before it is sent on.
        editor.commit();
        activity.putIntData("/launcher_show", "key_launcher_show_mode", mode);
        View mask = activity.findViewById(R.id.mask_view);
        mask.setEnabled(false);
        // The Handler binds to this thread's looper, which is the main one for a click, so
        // EnableViewRunnable re-enables the mask on the UI thread after 1000 ms.
        new Handler().postDelayed(new EnableViewRunnable(this, mask), 1000);
        activity.modeDialog.dismiss();
    }

}
