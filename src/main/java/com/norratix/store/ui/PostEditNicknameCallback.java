/*
 * Handles the server reply to a nickname change. On success it hides the loading UI, stores the
 * new nickname in preferences and broadcasts that it changed. On an error code it shows the
 * server's "Message". An empty reply dismisses loadingDialog and reports failure.
 */
package com.norratix.store.ui;

import com.norratix.store.R;
import android.text.TextUtils;
import android.view.View;

import org.json.JSONObject;

import com.norratix.store.c.JsonCallback;
import com.norratix.store.utils.PrefUtils;
import com.norratix.store.utils.StoreUtils;

import cn.a.a.a.a.d;

class PostEditNicknameCallback implements JsonCallback {
	final PostEditActivity activity;
	final String nickname;

    PostEditNicknameCallback(PostEditActivity activity, String nickname) {
        this.activity = activity;
		this.nickname = nickname;
    }

	@Override
	public void onEmpty() {
		activity.loadingDialog.dismiss();
		activity.loadingView.setVisibility(View.GONE);
		d.a(activity, R.string.nickname_update_failed);
	}

	@Override
	public void onJson(JSONObject json) {
		// A null json leaves every view as it is, including a visible loadingView.
		if (json != null) {
			// optInt returns 0 when "Code" is missing, so a reply without a code counts as
			// success.
			if (json.optInt("Code") == 0) {
				d.a(activity, R.string.nickname_updated);
				activity.tipDialog.dismiss();
				activity.loadingView.setVisibility(View.GONE);
				// An empty nickname is never written to preferences or broadcast.
				if (!TextUtils.isEmpty(nickname)) {
					PrefUtils.putString(activity, "nickname", nickname);
					StoreUtils.broadcastNicknameUpdated(activity);
				}
			} else {
				activity.loadingView.setVisibility(View.GONE);
				d.a(activity, json.optString("Message"));
			}
		}
	}
}
