/*
 * One-shot layout listener that sizes thumbnails to the measured grid width, as
 * ColumnLayoutListener does, but without storing the grid size. It also sets an already created
 * folder popup to five-eighths of the grid height, then unregisters itself.
 */
package com.norratix.store.ui;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.Log;
import android.view.ViewTreeObserver;

import com.norratix.store.R;

class GridSizeLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ImageSelectFragment owner;

    GridSizeLayoutListener(ImageSelectFragment owner) {
        this.owner = owner;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onGlobalLayout() {
        final int height = owner.gridView.getHeight();
        int desiredWidth = owner.getResources().getDimensionPixelOffset(R.dimen.image_size);
        Log.d("MultiImageSelector", "Desire Size = " + desiredWidth);
        int columnSpace = owner.getResources().getDimensionPixelOffset(R.dimen.image_item_space);
        int gridWidth = owner.gridView.getWidth();
        int columnCount = gridWidth / desiredWidth;
        Log.d("MultiImageSelector", "Grid Size = " + gridWidth);
        Log.d("MultiImageSelector", "num count = " + columnCount);
        // The grid width minus the gaps between columns is split evenly. For example, 720 px with
        // 200 px cells and 8 px spacing gives 3 columns of (720 - 16) / 3 = 234.
        int columnWidth = (gridWidth - columnSpace * (columnCount - 1)) / columnCount;

        owner.imageAdapter.setThumbSize(columnWidth);

        // Only a popup that already exists is resized here; for example, an 800 px grid gives it
        // 500 px.
        if (null != owner.folderPopupWindow) {
            owner.folderPopupWindow.setHeight(height * 5 / 8);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            owner.gridView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } else {
            owner.gridView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
    }
}
