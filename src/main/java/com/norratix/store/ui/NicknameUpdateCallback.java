/*
 * Handles the server's answer to a nickname change from the detail screen. Code 0 shows a success
 * toast and closes the nickname dialog; a non-empty nickname is also stored under nickname and
 * broadcast. Any other code hides the progress view and shows the server's Message. An empty
 * response closes the progress dialog and shows a failure toast.
 */
package com.norratix.store.ui;

import android.view.View;
import com.norratix.store.R;
import android.text.TextUtils;

import cn.common.android.widget.toast.ToastUtil;

import com.norratix.store.c.JsonCallback;
import com.norratix.store.utils.PrefUtils;
import com.norratix.store.utils.StoreUtils;

import org.json.JSONObject;

class NicknameUpdateCallback implements JsonCallback {
    final String nickname;
    final CommunityDetailActivity activity;

    NicknameUpdateCallback(CommunityDetailActivity activity, String nickname) {
        this.activity = activity;
        this.nickname = nickname;
    }

    @Override
    public void onEmpty() {
        this.activity.progressDialog.dismiss();
        this.activity.nicknameProgress.setVisibility(View.GONE);
        ToastUtil.showToast(this.activity, R.string.nickname_update_failed);
    }

    @Override
    public void onJson(JSONObject json) {
        if (json != null) {
            // optInt without a fallback gives 0 for a missing Code, so such a response counts as
            // success.
            int ret = json.optInt("Code");
            if (ret == 0) {
                ToastUtil.showToast(this.activity, R.string.nickname_updated);
                this.activity.nicknameDialog.dismiss();
                this.activity.nicknameProgress.setVisibility(View.GONE);
                // An empty nickname still closes the dialog but is neither stored nor broadcast.
                if (!TextUtils.isEmpty(this.nickname)) {
                    PrefUtils.putString(this.activity, "nickname", this.nickname);
                    StoreUtils.broadcastNicknameUpdated(this.activity);
                }
                return;
            }
            // On failure the nickname dialog is left open.
            this.activity.nicknameProgress.setVisibility(View.GONE);
            ToastUtil.showToast(this.activity, json.optString("Message"));
        }
    }
}
