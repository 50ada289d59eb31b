/*
 * Loads one page of grid items for a type id, with sort and filter strings.
 */
package com.norratix.store.ui;

public interface GridLoader {
	public abstract void load(int typeId, int page, String sortType, String filterType);
}
