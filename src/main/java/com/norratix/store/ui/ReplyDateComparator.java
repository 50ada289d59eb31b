/*
 * Comparator that puts PrivateLetter objects newest first, by the dates StoreUtils.parseIsoDate
 * reads from them; ReplyListFragment sorts its items with it.
 */
package com.norratix.store.ui;

import java.util.Comparator;
import java.util.Date;

import com.norratix.store.model.message.PrivateLetter;
import com.norratix.store.utils.StoreUtils;

class ReplyDateComparator implements Comparator {
    final ReplyListFragment fragment;

    ReplyDateComparator(ReplyListFragment fragment) {
        this.fragment = fragment;
    }

    // Newest first
    public int compareByDate(PrivateLetter a, PrivateLetter b) {
        Date d1 = StoreUtils.parseIsoDate(a.getDate());
        Date d2 = StoreUtils.parseIsoDate(b.getDate());
        // An unparsable date sorts last; two equal dates give 0.
        if (d1 == null || d2 == null) {
            return d1 == d2 ? 0 : (d1 == null ? 1 : -1);
        }
        return d2.compareTo(d1);
    }

    @Override
    public int compare(Object object1, Object object2) {
        // Both arguments are cast to PrivateLetter. When a's date is later, d2.compareTo(d1) is
        // negative and a comes first.
        return compareByDate((PrivateLetter) object1, (PrivateLetter) object2);
    }
}
