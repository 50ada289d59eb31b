/*
 * Closes the navigation drawer and then opens the login screen, built from the fragment's stored
 * app context and started from the fragment.
 */
package com.norratix.store;

import android.content.Intent;
import android.view.View;

import com.norratix.store.ui.LoginActivity;

class LoginClickListener implements View.OnClickListener {
    final NavigationDrawerFragment fragment;

    LoginClickListener(NavigationDrawerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.closeDrawer();
        Intent i = new Intent(fragment.appContext, LoginActivity.class);
        fragment.startActivity(i);
    }
}
