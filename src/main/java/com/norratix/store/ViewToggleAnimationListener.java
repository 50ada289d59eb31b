/*
 * Runs when a drawer section's animation ends. It flips four views between shown and hidden
 * together, then sets a status icon and text from the login state and four static status fields on
 * NavigationDrawerFragment. Nothing happens while the fragment reports a download in progress.
 */
package com.norratix.store;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

class ViewToggleAnimationListener implements Animation.AnimationListener {
    final NavigationDrawerFragment fragment;
    final View view1;
    final View view2;
    final View view3;
    final View view4;
    final ImageView statusIcon;
    final TextView statusText;

    ViewToggleAnimationListener(NavigationDrawerFragment fragment, View view1, View view2, View view3, View view4,
            ImageView statusIcon, TextView statusText) {
        this.fragment = fragment;
        this.view1 = view1;
        this.view2 = view2;
        this.view3 = view3;
        this.view4 = view4;
        this.statusIcon = statusIcon;
        this.statusText = statusText;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (fragment.isDownloading) return;

        // view1's visibility alone decides the new state for all four views.
        if (view1.getVisibility() == View.GONE) {
            view1.setVisibility(View.VISIBLE);
            view2.setVisibility(View.VISIBLE);
            view3.setVisibility(View.VISIBLE);
            view4.setVisibility(View.VISIBLE);
        } else {
            view1.setVisibility(View.GONE);
            view2.setVisibility(View.GONE);
            view3.setVisibility(View.GONE);
            view4.setVisibility(View.GONE);
        }

        // When logged out, the icon goes to level 2 with the text hidden, and the status fields
        // are not read.
        if (!fragment.isLoggedIn) {
            statusIcon.setImageLevel(2);
            statusText.setVisibility(View.GONE);
            return;
        }

        // Each status field still at 0 adds its fixed id (6, 4, 198 or 5) to the shared static
        // list; the list is only appended to here, never cleared.
        if (NavigationDrawerFragment.statusFirst == 0) {
            NavigationDrawerFragment.pendingItemIds.add(Integer.valueOf(6));
        }

        if (NavigationDrawerFragment.statusSecond == 0) {
            NavigationDrawerFragment.pendingItemIds.add(Integer.valueOf(4));
        }

        if (NavigationDrawerFragment.statusThird == 0) {
            NavigationDrawerFragment.pendingItemIds.add(Integer.valueOf(198));
        }

        if (NavigationDrawerFragment.statusFourth == 0) {
            NavigationDrawerFragment.pendingItemIds.add(Integer.valueOf(5));
        }

        // An empty list gives icon level 2 with the text shown; any entry gives level 1 and leaves
        // the text as it was.
        if (NavigationDrawerFragment.pendingItemIds.size() == 0) {
            statusIcon.setImageLevel(2);
            statusText.setVisibility(View.VISIBLE);
        } else {
            statusIcon.setImageLevel(1);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
