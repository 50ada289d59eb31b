package com.norratix.store.ui;

import android.view.View;
import android.widget.Toast;

import com.norratix.store.R;
import com.norratix.store.c.JsonCallback;
import com.norratix.store.model.UserInfo;
import com.norratix.store.utils.PrefUtils;
import com.norratix.store.utils.StoreUtils;

import org.json.JSONObject;

/**
 * The login answer: code 0 and the user under data. The user's fields are stored under the keys
 * RegisterTask and UserInfoLoadTask use; a refusal shows the server's message and keeps the form.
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
		Toast.makeText(activity, activity.getString(R.string.network_error), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onJson(JSONObject json) {
		activity.loadingView.setVisibility(View.GONE);
		activity.submitButton.setEnabled(true);
		UserInfo user = json != null && json.optInt("code", 1) == 0 ? UserInfo.fromJson(json.optJSONObject("data")) : null;
		if (user == null || user.getUserId() <= 0) {
			String msg = json == null ? "" : json.optString("message");
			Toast.makeText(activity, msg.length() > 0 ? msg : activity.getString(R.string.login_failed), Toast.LENGTH_SHORT).show();
			activity.passwordEdit.setText("");
			return;
		}
		PrefUtils.putString(activity.context, "userid", String.valueOf(user.getUserId()));
		String email = user.getEmail().trim();
		if (email.length() < 1) email = user.getUsername().trim();
		PrefUtils.putString(activity.context, "nickname", user.getNickname().trim());
		PrefUtils.putString(activity.context, "email", user.getEmail());
		PrefUtils.putString(activity.context, "emailhistory", email);
		PrefUtils.putString(activity.context, "headpic", user.getHeadPic());
		PrefUtils.putString(activity.context, "mobile", user.getMobile());
		PrefUtils.putString(activity.context, "gender", String.valueOf(user.getGender()));
		PrefUtils.putString(activity.context, "username", user.getUsername());
		StoreUtils.broadcastLoginSuccess(activity.context);
		activity.finish();
	}
}
