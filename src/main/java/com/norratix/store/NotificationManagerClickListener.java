/*
 * Drawer click handler: it closes the navigation drawer, builds an intent for
 * NotificationManagerActivity with the fragment's activity as context, and starts it through the
 * fragment.
 */
package com.norratix.store;

import android.content.Intent;
import android.view.View;

import com.norratix.store.ui.NotificationManagerActivity;

class NotificationManagerClickListener implements View.OnClickListener {
    final NavigationDrawerFragment fragment;

    NotificationManagerClickListener(NavigationDrawerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.closeDrawer();
        Intent intent = new Intent(this.fragment.getActivity(), NotificationManagerActivity.class);
        this.fragment.startActivity(intent);
    }
}
