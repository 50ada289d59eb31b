/*
 * Handles the server reply to saving the profile by passing the reply's Message to cn.a.a.a.a.d.a.
 * When Code is 0, the trimmed nickname, email, phone and gender from the activity's fields are
 * stored in preferences and the activity finishes. An empty reply dismisses the progress dialog
 * and passes save_error.
 */
package com.norratix.store.ui;

import org.json.JSONObject;

import com.norratix.store.R;
import com.norratix.store.c.JsonCallback;
import com.norratix.store.utils.PrefUtils;

final class SaveUserInfoCallback implements JsonCallback {
    final UserCenterDetailActivity activity;

    public SaveUserInfoCallback(UserCenterDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEmpty() {
        activity.progressDialog.dismiss();
        cn.a.a.a.a.d.a(activity, R.string.save_error);
    }

    @Override
    public void onJson(JSONObject json) {
        if (json != null) {
            // optInt returns 0 when Code is absent, so such a reply is handled as a success.
            int code = json.optInt("Code");
            String message = json.optString("Message");
            cn.a.a.a.a.d.a(activity, message);
            if (code == 0) {
                PrefUtils.putString(activity.context, "nickname", activity.nicknameEdit.getText().toString()
                        .trim());
                PrefUtils.putString(activity.context, "email", activity.emailEdit.getText().toString()
                        .trim());
                PrefUtils.putString(activity.context, "mobile", activity.phoneEdit.getText().toString()
                        .trim());
                // Gender is stored as "1" for male, "0" for female and "-1" when neither is
                // checked.
                PrefUtils.putString(activity.context, "gender", activity.maleRadio.isChecked() ? "1"
                        : activity.femaleRadio.isChecked() ? "0" : "-1");
                activity.finish();
            }
            activity.progressDialog.dismiss();
        }

    }
}
