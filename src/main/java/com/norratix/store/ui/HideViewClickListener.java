/*
 * Hides the ImageView given at construction, whatever view was clicked; this.view refers to the
 * field, not the parameter.
 */
package com.norratix.store.ui;

import android.view.View;
import android.widget.ImageView;

class HideViewClickListener implements View.OnClickListener {
    final MusicListActivity activity;
    final ImageView view;

    HideViewClickListener(MusicListActivity activity, ImageView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onClick(View view) {
        this.view.setVisibility(View.GONE);
    }
}
