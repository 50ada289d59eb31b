/*
 * Opens EditUserInfoActivity to edit the nickname, passing edit type 0, a title and the current
 * nickname text.
 */
package com.norratix.store.ui;

import android.content.Intent;
import android.view.View;

import com.norratix.store.R;

final class NicknameEditClickListener implements View.OnClickListener {
    final UserCenterDetailActivity activity;

    public NicknameEditClickListener(UserCenterDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(activity, EditUserInfoActivity.class);
        i.putExtra("type", 0);
        i.putExtra("title", activity.getString(R.string.U_nickname));
        i.putExtra("content", activity.nicknameEdit.getText().toString());
        // Request code 1 lets the activity's result handling tell this edit apart from the mobile
        // one, which uses 3.
        activity.startActivityForResult(i, 1);
    }
}
