/*
 * Drawer click handler gated on the fragment's isLoggedIn flag: when set, it closes the drawer and
 * opens AppManagerActivity; otherwise the drawer stays open and a short text_web_store_msg toast
 * is shown.
 */
package com.norratix.store;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.norratix.store.ui.AppManagerActivity;

class AppManagerClickListener implements View.OnClickListener {
    final NavigationDrawerFragment fragment;

    AppManagerClickListener(NavigationDrawerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (this.fragment.isLoggedIn) {
            this.fragment.closeDrawer();
            Intent intent = new Intent(this.fragment.getActivity(), AppManagerActivity.class);
            this.fragment.startActivity(intent);
            return;
        }
        Toast.makeText(this.fragment.getActivity(), this.fragment.getString(R.string.text_web_store_msg), 0).show();
    }
}
