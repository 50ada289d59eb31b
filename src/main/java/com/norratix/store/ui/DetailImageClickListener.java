/*
 * Opens the image preview on the activity's previewImages list, starting at the index of the
 * tapped image.
 */
package com.norratix.store.ui;

import android.view.View;

class DetailImageClickListener implements View.OnClickListener
{
    DetailImageClickListener(DetailActivity detailActivity, int i1)
    {
        position = 0;
        activity = detailActivity;
        // The index is fixed per listener, one listener per slide.
        position = i1;

    }

    @Override
    public void onClick(View view)
    {
        activity.showImagePreview(activity.previewImages, position);
    }

    final DetailActivity activity;
    private int position;
}
