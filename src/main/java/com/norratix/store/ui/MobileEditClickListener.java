/*
 * Opens EditUserInfoActivity to edit the phone number, passing edit type 2, a title and the
 * current field text.
 */
package com.norratix.store.ui;

import android.content.Intent;
import android.view.View;

import com.norratix.store.R;

final class MobileEditClickListener implements View.OnClickListener {
    final UserCenterDetailActivity activity;

    public MobileEditClickListener(UserCenterDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(activity, EditUserInfoActivity.class);
        i.putExtra("type", 2);
        i.putExtra("title", activity.getString(R.string.register_mobile));
        i.putExtra("content", activity.phoneEdit.getText().toString());
        // Request code 3 marks the result as the mobile edit; the nickname editor uses 1.
        activity.startActivityForResult(i, 3);
    }
}
