/*
 * Fixes one image path when the listener is built, so every click on this listener processes that
 * same image.
 */
package com.norratix.store.ui;

import android.view.View;

/**
 * On click, hands the stored path to the activity with the "compress" action string.
 */
class ImageCompressClickListener implements View.OnClickListener {
    final MultiImageSelectorActivity activity;
    final String path;

    ImageCompressClickListener(MultiImageSelectorActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public void onClick(View view) {
        activity.processImage(path, "compress");
    }
}
