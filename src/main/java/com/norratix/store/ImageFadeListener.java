/*
 * Hides an image view once its animation finishes by posting an ImageHideRunnable; start and
 * repeat events are ignored.
 */
package com.norratix.store;

import android.os.Handler;
import android.view.animation.Animation;
import android.widget.ImageView;

class ImageFadeListener implements Animation.AnimationListener {
    final NavigationDrawerFragment fragment;
    final ImageView imageView;

    ImageFadeListener(NavigationDrawerFragment fragment, ImageView imageView) {
        this.fragment = fragment;
        this.imageView = imageView;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Posting defers the change until after this callback returns, on the looper of the thread
        // that ended the animation.
        new Handler().post(new ImageHideRunnable(this));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
