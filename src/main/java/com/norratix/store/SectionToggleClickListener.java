/*
 * Forwards each click to the fragment's toggleSection with the image view captured at
 * construction, not the view that was clicked.
 */
package com.norratix.store;

import android.view.View;
import android.widget.ImageView;

class SectionToggleClickListener implements View.OnClickListener {
    final NavigationDrawerFragment fragment;
    final ImageView imageView;

    SectionToggleClickListener(NavigationDrawerFragment fragment, ImageView imageView) {
        this.fragment = fragment;
        this.imageView = imageView;
    }

    @Override
    public void onClick(View v) {
        fragment.toggleSection(imageView);
    }
}
