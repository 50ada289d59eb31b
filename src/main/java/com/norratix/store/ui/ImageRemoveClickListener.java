/*
 * Removes one attached image from the reply composer: its file leaves selectedImages and its view
 * leaves imageContainer, while the add placeholder and the add view are kept in step with the
 * count.
 */
package com.norratix.store.ui;

import android.view.View;

import java.io.File;

class ImageRemoveClickListener implements View.OnClickListener {
    final CommunityDetailActivity activity;
    final View placeholderView;
    final View imageView;
    final File imageFile;

    ImageRemoveClickListener(CommunityDetailActivity activity, View placeholderView, File imageFile, View imageView) {
        this.activity = activity;
        this.placeholderView = placeholderView;
        this.imageFile = imageFile;
        this.imageView = imageView;
    }

    @Override
    public void onClick(View v) {
        // Checked before the removal: at 10 images the placeholder is put back, and the count then
        // drops to 9.
        if (this.activity.selectedImages.size() == 10) {
            this.activity.imageContainer.addView(this.placeholderView);
        }
        // A null file leaves selectedImages unchanged; only the view is removed.
        if (this.imageFile != null) {
            this.activity.selectedImages.remove(this.imageFile);
        }
        this.activity.imageContainer.removeView(this.imageView);
        // Once no images remain, the whole container, placeholder included, is cleared and the
        // separate add view is shown again.
        if (this.activity.selectedImages.size() <= 0) {
            this.activity.imageContainer.removeAllViews();
            this.activity.addImageView.setVisibility(View.VISIBLE);
        }
    }
}
