/*
 * Opens the user center on every click with no nickname check; UserStateReceiver attaches it to
 * the nickname view after a login success.
 */
package com.norratix.store;

import android.content.Intent;
import android.view.View;

import com.norratix.store.ui.UserCenterActivity;

class NicknameClickListener implements View.OnClickListener {
    final NavigationDrawerFragment fragment;

    NicknameClickListener(NavigationDrawerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(fragment.appContext, UserCenterActivity.class);
        fragment.startActivity(i);
    }
}
