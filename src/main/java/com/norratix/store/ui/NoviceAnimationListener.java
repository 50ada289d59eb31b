/*
 * When the animation it listens to ends, it restyles the novice screen's help button: the text
 * turns blue, a refresh icon is placed on the left, and the button is enabled again. The start and
 * repeat callbacks do nothing.
 */
package com.norratix.store.ui;

import android.graphics.drawable.Drawable;
import android.view.animation.Animation;

import com.norratix.store.R;

class NoviceAnimationListener implements Animation.AnimationListener {
    final NoviceActicity activity;

    NoviceAnimationListener(NoviceActicity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.helpButton.setTextColor(activity.getResources().getColor(R.color.holo_blue_bright));
        Drawable drawable = activity.getResources().getDrawable(R.drawable.ic_h_refresh);
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // minimum size first. Without this step the icon would have empty bounds.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        activity.helpButton.setCompoundDrawables(drawable, null, null, null);
        activity.helpButton.setEnabled(true);
    }
}
