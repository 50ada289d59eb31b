/*
 * Drawer click handler that closes the drawer held by the given fragment and then starts
 * AdviceActivity, building the intent from that fragment's host activity.
 */
package com.norratix.store;

import android.content.Intent;
import android.view.View;

import com.norratix.store.ui.AdviceActivity;

class AdviceClickListener implements View.OnClickListener {
    final NavigationDrawerFragment fragment;

    AdviceClickListener(NavigationDrawerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.closeDrawer();
        Intent intent = new Intent(this.fragment.getActivity(), AdviceActivity.class);
        this.fragment.startActivity(intent);
    }
}
