/*
 * Applies a picked preview size. It sets the size in StoreUtils, saves it with the dialog's
 * context, and then dismisses the adapter's dialog.
 */
package com.norratix.store.adapter;

import android.view.View;

import com.norratix.store.utils.StoreUtils;

class SortOptionClickListener implements View.OnClickListener {
    final SortOptionAdapter adapter;

    /**
     * Holds the row's size value, not its list position.
     */
    final int size;

    SortOptionClickListener(SortOptionAdapter adapter, int currentPosition) {
        this.adapter = adapter;
        this.size = currentPosition;
    }

    @Override
    public void onClick(View v) {
        StoreUtils.setPreviewSize(this.size);
        StoreUtils.savePreviewSize(this.adapter.dialog.getContext(), this.size);
        this.adapter.dialog.dismiss();
    }
}
