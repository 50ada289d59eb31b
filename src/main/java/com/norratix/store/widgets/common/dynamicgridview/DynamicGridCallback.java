/*
 * Owner hooks for reordering: draggability checks, an item count that caps targets, and the move
 * itself.
 */
package com.norratix.store.widgets.common.dynamicgridview;

/**
 * What a DynamicLinearLayout asks of its owner while items are dragged into a new order.
 */
public interface DynamicGridCallback {
    /**
     * Checked for both the dragged item and the one under the finger.
     */
    boolean isItemDraggable(int position);

    /** The number of items the owner holds. */
    int registerNetworkReceiver();

    /** Moves the owner's item, and its view in the layout, from sourceIndex to targetIndex. */
    void onItemMove(int sourceIndex, int targetIndex);
}
