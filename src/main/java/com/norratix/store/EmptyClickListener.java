/*
 * Click listener that keeps a drawer fragment reference and ignores every click it receives.
 */
package com.norratix.store;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
    final NavigationDrawerFragment fragment;

    EmptyClickListener(NavigationDrawerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
    }
}
