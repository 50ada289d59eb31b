/*
 * Drawer click handler that closes the drawer and starts HelpActivity, passing the integer extra
 * "type" set to 0 on the intent.
 */
package com.norratix.store;

import android.content.Intent;
import android.view.View;

import com.norratix.store.ui.HelpActivity;

class HelpClickListener implements View.OnClickListener {
    final NavigationDrawerFragment fragment;

    HelpClickListener(NavigationDrawerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.closeDrawer();
        Intent intent = new Intent(this.fragment.getActivity(), HelpActivity.class);
        intent.putExtra("type", 0);
        this.fragment.startActivity(intent);
    }
}
