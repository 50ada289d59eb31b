/*
 * Confirms the screen timeout dialog. In mode 2 it takes a custom value from the text field,
 * checks it and stores it; in other modes it uses the preset in activity.timeoutValues. In both
 * cases the mode is saved under screen_on_time, the timeout is sent through putIntData, and the
 * dialog is closed.
 */
package com.norratix.store.ui;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.norratix.store.R;
import com.norratix.store.utils.WatchFaceFileUtils;

class ScreenTimeoutClickListener implements View.OnClickListener {

    final SharedPreferences sp;
    final EditText editText;
    final SettingActivity activity;

    ScreenTimeoutClickListener(SettingActivity settingActivity, EditText editText2, SharedPreferences prefs) {
        activity = settingActivity;
        editText = editText2;
        sp = prefs;
    }

    @Override
    public void onClick(View v) {
        String screenTimeOut = editText.getText().toString().trim();
        // An empty field falls back to the stored screen time, so confirming mode 2 without typing
        // reuses the current value.
        if (TextUtils.isEmpty(screenTimeOut)) {
            screenTimeOut = WatchFaceFileUtils.getScreenTime(activity.context);
        }
        if (activity.screenMode == 2) {
            // A non-numeric value returns early, which leaves the dialog open and nothing saved.
            if (!activity.isNumeric(screenTimeOut)) {
                cn.a.a.a.a.d.a(activity, activity.getString(R.string.timeout_data_invalid));
                return;
            }
            Integer param = Integer.parseInt(screenTimeOut);
            // The accepted range is 6 to 100: 5 and 101 are rejected, while 6 and 100 pass.
            if (param <= 5 || param > 100) {
                cn.a.a.a.a.d.a(activity, activity.getString(R.string.check_input_value));
                return;
            }
            SharedPreferences.Editor editor = sp.edit();
            editor.putInt("screen_on_time", 2);
            editor.commit();
            WatchFaceFileUtils.setScreenTime(screenTimeOut, activity);
            activity.putIntData("/screen_on_mode", "screen_on_time_out", param);
        } else {
            SharedPreferences.Editor editor = sp.edit();
            editor.putInt("screen_on_time", activity.screenMode);
            editor.commit();
            // screenMode is used directly as the index into timeoutValues, so it must be a valid
            // position in that array.
            activity.putIntData("/screen_on_mode", "screen_on_time_out", activity.timeoutValues[activity.screenMode]);
        }
        activity.timeoutDialog.dismiss();
    }

}
