/*
 * Sorts ConfigInfo items in ascending order of level by returning the difference of the two
 * levels. For example, levels 3 and 5 give -2, so the item with level 3 comes first. Both
 * arguments must be ConfigInfo.
 */
package com.norratix.store.ui;

import java.util.Comparator;

import com.norratix.store.model.ConfigInfo;

public class MusicComparator implements Comparator {
    final MusicListActivity activity;

    public MusicComparator(MusicListActivity activityolds) {
        activity = activityolds;
    }

    @Override
    public int compare(Object first, Object second) {
        ConfigInfo info1 = (ConfigInfo) first;
        ConfigInfo info2 = (ConfigInfo) second;
        return info1.getLevel() - info2.getLevel();
    }
}
