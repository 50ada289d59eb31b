/*
 * Click handler that ignores the clicked view and passes the ImageView and TextView it was built
 * with to the fragment's toggleVpn, so the same pair is used on every click.
 */
package com.norratix.store;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class ImageTextClickListener implements View.OnClickListener {
    final NavigationDrawerFragment fragment;
    final ImageView imageView;
    final TextView textView;

    ImageTextClickListener(NavigationDrawerFragment fragment, ImageView imageView, TextView textView) {
        this.fragment = fragment;
        this.imageView = imageView;
        this.textView = textView;
    }

    @Override
    public void onClick(View v) {
        this.fragment.toggleVpn(this.imageView, this.textView);
    }
}
