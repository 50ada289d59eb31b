/*
 * Sets the fade listener's image view to level 2 and removes it from layout with GONE.
 */
package com.norratix.store;

import android.view.View;

class ImageHideRunnable implements Runnable {
    final ImageFadeListener listener;

    ImageHideRunnable(ImageFadeListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.imageView.setImageLevel(2);
        listener.imageView.setVisibility(View.GONE);
    }
}
