package com.norratix.store;

import android.content.Intent;
import android.view.View;

import com.norratix.store.ui.UserCenterActivity;

/**
 * Opens UserCenterActivity with no login or nickname check, unlike NicknameCheckClickListener.
 */
class UserCenterClickListener2 implements View.OnClickListener {
    final NavigationDrawerFragment fragment;

    UserCenterClickListener2(NavigationDrawerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(fragment.appContext, UserCenterActivity.class);
        fragment.startActivity(i);
    }
}
