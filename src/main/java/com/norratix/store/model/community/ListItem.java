/*
 * Holds a row's view type, which is 0 until setType is called.
 */
package com.norratix.store.model.community;

/**
 * A row of a mixed community list; the adapters pick the row layout from its type.
 */
public class ListItem {
    private int type = 0;

    public int getViewType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
