/*
 * Click handler that holds a fixed ImageView and, on any click, asks the fragment to startSpin on
 * that image rather than on the clicked view.
 */
package com.norratix.store;

import android.view.View;
import android.widget.ImageView;

class ImageClickListener implements View.OnClickListener {
    final NavigationDrawerFragment fragment;
    final ImageView imageView;

    ImageClickListener(NavigationDrawerFragment fragment, ImageView imageView) {
        this.fragment = fragment;
        this.imageView = imageView;
    }

    @Override
    public void onClick(View v) {
        this.fragment.startSpin(this.imageView);
    }
}
