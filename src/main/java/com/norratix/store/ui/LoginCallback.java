/*
 * Handles the outcome of the login post from LoginActivity. Both outcomes first hide the loading
 * view and re-enable the submit button that loginAccount disabled.
 */
package com.norratix.store.ui;

import android.view.View;
import android.widget.Toast;

import com.norratix.store.R;
import com.norratix.store.c.JsonCallback;
import com.norratix.store.model.UserInfo;

import org.json.JSONObject;

/**
 * The login answer: code 0 and the user under data. The user is stored as a registration stores
 * it (RegisterTask.saveUser); a refusal shows the server's message and keeps the form.
 */
class LoginCallback implements JsonCallback {
	final LoginActivity activity;

	LoginCallback(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onEmpty() {
		activity.loadingView.setVisibility(View.GONE);
		activity.submitButton.setEnabled(true);
		// On a network failure the form stays as typed, password included.
		Toast.makeText(activity, activity.getString(R.string.network_error), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onJson(JSONObject json) {
		activity.loadingView.setVisibility(View.GONE);
		activity.submitButton.setEnabled(true);
		// A missing code reads as 1, so only an explicit 0 is accepted, and a null json gives no
		// user.
		UserInfo user = json != null && json.optInt("code", 1) == 0 ? UserInfo.fromJson(json.optJSONObject("data")) : null;
		// A user id of 0 or below counts as a refusal too.
		if (user == null || user.getUserId() <= 0) {
			String msg = json == null ? "" : json.optString("message");
			Toast.makeText(activity, msg.length() > 0 ? msg : activity.getString(R.string.login_failed), Toast.LENGTH_SHORT).show();
			// Only the password is cleared, so the name can be tried again.
			activity.passwordEdit.setText("");
			return;
		}
		RegisterTask.saveUser(activity.context, user);
		activity.finish();
	}
}
