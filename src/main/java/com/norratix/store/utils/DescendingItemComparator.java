/*
 * Orders AppEntry objects by timestamp, newest first, so a sorted list starts with the most
 * recently stamped entries.
 */
package com.norratix.store.utils;

import com.norratix.store.model.AppEntry;

import java.util.Comparator;

class DescendingItemComparator implements Comparator<AppEntry> {

    /**
     * Long.compare avoids the overflow that subtracting two long timestamps could hit.
     */
    public int compareByTimestamp(AppEntry lhs, AppEntry rhs) {
        // Later timestamps sort first; equal timestamps give 0.
        return Long.compare(rhs.getTimestamp(), lhs.getTimestamp());
    }

    @Override
    public int compare(AppEntry lhs, AppEntry rhs) {
        return compareByTimestamp(lhs, rhs);
    }
}
