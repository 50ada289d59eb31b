/*
 * Opens the user center only when the fragment's nickname is longer than one character, so an
 * empty or one-character nickname makes the click do nothing.
 */
package com.norratix.store;

import android.content.Intent;
import android.view.View;

import com.norratix.store.ui.UserCenterActivity;

class NicknameCheckClickListener implements View.OnClickListener {
    final NavigationDrawerFragment fragment;

    NicknameCheckClickListener(NavigationDrawerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.nickname.length() > 1) {
            Intent i = new Intent(fragment.appContext, UserCenterActivity.class);
            fragment.startActivity(i);
        }
    }
}
