/*
 * Click handler that ignores the clicked view and asks the fragment to open its novice screen.
 */
package com.norratix.store;

import android.view.View;

class ToggleClickListener implements View.OnClickListener {
    final NavigationDrawerFragment fragment;

    ToggleClickListener(NavigationDrawerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.openNoviceScreen();
    }
}
