/*
 * Forwards the grid's drag state to the editor: the layer delete buttons are shown while an item
 * is dragged and hidden once the drag ends.
 */
package com.norratix.store.ui;

import com.norratix.store.widgets.common.dynamicgridview.DragStateCallback;

class DragStateListener implements DragStateCallback {
    final WatchFaceEditActivity activity;

    DragStateListener(WatchFaceEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDragStateChanged(boolean dragging) {
        if (dragging) {
            activity.showDeleteButtons();
        } else {
            activity.hideDeleteButtons();
        }
    }
}
