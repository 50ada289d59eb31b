package com.norratix.store.ui;

import android.view.View;

/**
 * On click, hands the stored path to the activity with the "compress" action string.
 */
class CompressClickListener2 implements View.OnClickListener {
    final MultiImageSelectorActivity activity;
    final String path;

    CompressClickListener2(MultiImageSelectorActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public void onClick(View view) {
        activity.processImage(path, "compress");
    }
}
