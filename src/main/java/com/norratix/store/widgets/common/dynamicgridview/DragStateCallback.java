/*
 * Single-method listener, called only when edit mode actually changes.
 */
package com.norratix.store.widgets.common.dynamicgridview;

/**
 * Told when a DynamicLinearLayout enters (true) or leaves (false) its drag-to-reorder mode.
 */
public interface DragStateCallback {
    void onDragStateChanged(boolean dragging);
}
