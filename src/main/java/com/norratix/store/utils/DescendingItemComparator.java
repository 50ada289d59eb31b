package com.norratix.store.utils;

import com.norratix.store.model.AppEntry;

import java.util.Comparator;

class DescendingItemComparator implements Comparator<AppEntry> {

    public int compareByTimestamp(AppEntry lhs, AppEntry rhs) {
        // Later timestamps sort first; equal timestamps give -1, never 0.
        return lhs.getTimestamp() < rhs.getTimestamp() ? 1 : -1;
    }

    @Override
    public int compare(AppEntry lhs, AppEntry rhs) {
        return compareByTimestamp(lhs, rhs);
    }
}
