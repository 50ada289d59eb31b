/*
 * Long-press handler that puts the editor's face layout into edit mode and returns true, so the
 * press is consumed and no click follows.
 */
package com.norratix.store.ui;

import android.view.View;

class EditorLongClickListener implements View.OnLongClickListener {
    final WatchFaceEditActivity activity;

    EditorLongClickListener(WatchFaceEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        activity.faceLayout.startEditMode();
        return true;
    }
}
