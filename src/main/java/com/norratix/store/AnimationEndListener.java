/*
 * Animation listener that acts only when an animation finishes, where it hands control back to the
 * owning fragment's callbacks; start and repeat events are ignored.
 */
package com.norratix.store;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

class AnimationEndListener implements Animation.AnimationListener {
    final NavigationDrawerFragment fragment;
    final ImageView imageView;

    AnimationEndListener(NavigationDrawerFragment fragment, ImageView imageView) {
        this.fragment = fragment;
        this.imageView = imageView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Image level 2 is set and the image hidden before callbacks.isReady is
        // notified.
        this.imageView.setImageLevel(2);
        // GONE rather than INVISIBLE also releases the image's space in the layout before the
        // callback runs.
        this.imageView.setVisibility(View.GONE);
        this.fragment.callbacks.isReady();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
