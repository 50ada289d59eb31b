/*
 * Drawer toggle that passes each open and close event to the support-library base class first and
 * only afterwards updates the fragment's flag and menu.
 */
package com.norratix.store;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

/**
 * Keeps drawerNeedsHint in step with the drawer: onDrawerOpened clears it, onDrawerClosed sets it.
 * Both overrides rebuild the options menu.
 */
class DrawerToggleListener extends android.support.v4.app.ActionBarDrawerToggle {
    final NavigationDrawerFragment fragment;

    DrawerToggleListener(NavigationDrawerFragment fragment, Activity activity, DrawerLayout drawerLayout, int drawerImageRes, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        super(activity, drawerLayout, drawerImageRes, openDrawerContentDescRes, closeDrawerContentDescRes);
        this.fragment = fragment;
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
        this.fragment.drawerNeedsHint = false;
        // isAdded guards getActivity(): a detached fragment has no activity, and
        // invalidateOptionsMenu would then be called on null.
        if (this.fragment.isAdded()) {
            if (!this.fragment.drawerLearned) {
            }
            this.fragment.getActivity().invalidateOptionsMenu();
        }
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        super.onDrawerClosed(drawerView);
        this.fragment.drawerNeedsHint = true;
        if (this.fragment.isAdded()) {
            this.fragment.getActivity().invalidateOptionsMenu();
        }
    }
}
