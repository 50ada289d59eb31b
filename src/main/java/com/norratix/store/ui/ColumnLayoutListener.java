/*
 * One-shot layout listener that, once the grid has been measured, stores its width and height on
 * the owning fragment and sizes the adapter's thumbnails to fill whole columns. It then
 * unregisters itself, so later layouts don't repeat the work.
 */
package com.norratix.store.ui;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.ViewTreeObserver;

import com.norratix.store.R;

class ColumnLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ImageSelectFragment owner;

    ColumnLayoutListener(ImageSelectFragment owner) {
        this.owner = owner;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onGlobalLayout() {
        int width = owner.gridView.getWidth();
        int height = owner.gridView.getHeight();
        owner.gridWidth = width;
        owner.gridHeight = height;
        // Column count is how many whole image_size cells fit across the grid, and each thumb gets
        // an equal share of what is left after the gaps between columns. For example, width 1080
        // with size 300 and spacing 6 gives 3 columns and (1080 - 12) / 3 = 356.
        int columnCount = width / owner.getResources().getDimensionPixelOffset(R.dimen.image_size);
        width = (width - owner.getResources().getDimensionPixelOffset(R.dimen.image_item_space) * (columnCount - 1)) / columnCount;
        owner.imageAdapter.setThumbSize(width);

        // removeOnGlobalLayoutListener exists only from Jelly Bean, so older releases need the
        // deprecated name; this is why the version check and TargetApi are here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            owner.gridView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } else {
            owner.gridView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
    }
}
