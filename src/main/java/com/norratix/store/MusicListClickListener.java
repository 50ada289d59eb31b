/*
 * Drawer click handler that closes the drawer and then starts MusicListActivity from the fragment,
 * with an intent built from the fragment's host activity.
 */
package com.norratix.store;

import android.content.Intent;
import android.view.View;

import com.norratix.store.ui.MusicListActivity;

class MusicListClickListener implements View.OnClickListener {
    final NavigationDrawerFragment fragment;

    MusicListClickListener(NavigationDrawerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.closeDrawer();
        this.fragment.startActivity(new Intent(this.fragment.getActivity(), MusicListActivity.class));
    }
}
