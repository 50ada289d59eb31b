/*
 * Drawer click handler that closes the drawer, then starts WatchManagerCenterActivity with an
 * intent whose context is the fragment's host activity.
 */
package com.norratix.store;

import android.content.Intent;
import android.view.View;

import com.norratix.store.ui.WatchManagerCenterActivity;

class WatchManagerClickListener implements View.OnClickListener {
    final NavigationDrawerFragment fragment;

    WatchManagerClickListener(NavigationDrawerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.closeDrawer();
        Intent intent = new Intent(this.fragment.getActivity(), WatchManagerCenterActivity.class);
        this.fragment.startActivity(intent);
    }
}
