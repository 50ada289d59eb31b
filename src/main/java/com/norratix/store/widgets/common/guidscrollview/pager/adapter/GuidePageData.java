/*
 * Holds three page-indexed lists, but only the fragment list sets the count. Image ids must cover
 * every fragment index, while a missing tag only leaves that page untitled.
 */
package com.norratix.store.widgets.common.guidscrollview.pager.adapter;

import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The guide pages: for each page a tag (its label in the indicator), the picture it shows and the
 * fragment that shows it.
 */
public class GuidePageData {
    private List tags = new ArrayList();
    private List imageIds = new ArrayList();
    private final ArrayList<Fragment> fragments = new ArrayList<Fragment>();

    public void setTags(List tags) {
        // Keeps the caller's list itself, not a copy.
        this.tags = tags;
    }

    public List getTags() {
        return tags;
    }

    public void setImageIds(ArrayList imageIds) {
        this.imageIds = imageIds;
    }

    /** The drawable resource of a page's picture. */
    public int getImageId(int position) {
        // Entries must be Integer objects, or the cast fails.
        return ((Integer) imageIds.get(position)).intValue();
    }

    /** Puts the fragment of the page at position, growing the list as needed. */
    public void setFragment(Fragment fragment, int position) {
        // Gaps are filled with null: on an empty list, position 2 gives [null, null, fragment] and
        // a count of 3.
        while (fragments.size() <= position)
            fragments.add(null);
        fragments.set(position, fragment);
    }

    public Fragment getFragment(int position) {
        return fragments.get(position);
    }

    public int getCount() {
        return fragments.size();
    }
}
