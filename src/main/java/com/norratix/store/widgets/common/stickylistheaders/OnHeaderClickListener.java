/*
 * Receives header taps from StickyListHeadersListView. sticky is true for the header painted at
 * the top and false for a header shown inside a row.
 */
package com.norratix.store.widgets.common.stickylistheaders;

import android.view.View;

/**
 * Told when a section header is tapped: the header view, the position of the row it heads, its
 * header id, and whether it was the header stuck at the top.
 */
public interface OnHeaderClickListener {
    void onHeaderClick(StickyListHeadersListView listView, View header, int position, long headerId, boolean sticky);
}
