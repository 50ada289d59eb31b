/*
 * Click handler that ignores which view was clicked and asks the fragment to handle its pending
 * item.
 */
package com.norratix.store;

import android.view.View;

class MenuClickListener implements View.OnClickListener {
    final NavigationDrawerFragment fragment;

    MenuClickListener(NavigationDrawerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.handlePendingItem();
    }
}
