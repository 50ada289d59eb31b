/*
 * Applies one of three launcher styles. It shows only the matching style indicator, stores the
 * style under launcher_mode and passes it to putLauncherSetting. It then disables the second mask
 * view for one second and dismisses dialog 0. A style outside 0 to 2 changes no indicator but is
 * still stored and sent.
 */
package com.norratix.store.ui;

import android.content.SharedPreferences;
import android.os.Handler;
import android.view.View;

import com.norratix.store.R;

class LauncherStyleClickListener implements View.OnClickListener {

    final int style;
    final SharedPreferences sp;
    final SettingActivity activity;

    LauncherStyleClickListener(SettingActivity settingActivity, int i, SharedPreferences prefs) {
        activity = settingActivity;
        style = i;
        sp = prefs;
    }

    @Override
    public void onClick(View v) {
        // These are three separate checks, but style is fixed at construction, so at most one of
        // them matches.
        if (style == 0) {
            activity.styleView1.setVisibility(View.GONE);
            activity.styleView0.setVisibility(View.VISIBLE);
            activity.styleView2.setVisibility(View.GONE);
        }
        if (style == 1) {
            activity.styleView1.setVisibility(View.VISIBLE);
            activity.styleView0.setVisibility(View.GONE);
            activity.styleView2.setVisibility(View.GONE);
        }
        if (style == 2) {
            activity.styleView1.setVisibility(View.GONE);
            activity.styleView0.setVisibility(View.GONE);
            activity.styleView2.setVisibility(View.VISIBLE);
        }
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("launcher_mode", style);
        editor.commit();
        activity.putLauncherSetting("key_launcher_mode", style);
        View maskView = activity.findViewById(R.id.mask_view2);
        maskView.setEnabled(false);
        // ViewEnableRunnable is posted to this thread's looper to run after 1000 ms, and it
        // receives the disabled mask view.
        new Handler().postDelayed(new ViewEnableRunnable(this, maskView), 1000);
        activity.dismissDialog(0);
    }
}
