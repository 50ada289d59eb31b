/*
 * Drawer click handler that closes the navigation drawer first and then launches
 * CommunityBoardActivity, using the fragment's host activity as the intent's context.
 */
package com.norratix.store;

import android.content.Intent;
import android.view.View;

import com.norratix.store.ui.CommunityBoardActivity;

class CommunityClickListener implements View.OnClickListener {
    final NavigationDrawerFragment fragment;

    CommunityClickListener(NavigationDrawerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.closeDrawer();
        Intent intent = new Intent(this.fragment.getActivity(), CommunityBoardActivity.class);
        this.fragment.startActivity(intent);
    }
}
