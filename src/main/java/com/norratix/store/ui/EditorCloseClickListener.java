/*
 * Click handler that ends layer edit mode on the editor's face layout, undoing the long press that
 * starts it.
 */
package com.norratix.store.ui;

import android.view.View;

class EditorCloseClickListener implements View.OnClickListener {
    final WatchFaceEditActivity activity;

    EditorCloseClickListener(WatchFaceEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.faceLayout.stopEditMode();
    }
}
