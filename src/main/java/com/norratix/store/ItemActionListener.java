/*
 * Callback interface for a data-loaded event and for per-item events, each item event taking an
 * int.
 */
package com.norratix.store;

public interface ItemActionListener {
    void onDataLoaded();

    void onItemClick(int i);

    void onItemLongClick(int i);

    void onItemChecked(int i);

    void onItemDeleted(int i);
}
