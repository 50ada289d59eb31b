/*
 * Serves pages straight from a shared GuidePageData, whose fragment list sets the page count.
 */
package com.norratix.store.widgets.common.guidscrollview.pager.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * Shows the guide pages: each page's fragment gets its picture as the argument "res", and the
 * page's tag is its title.
 */
public class GuidePagerAdapter extends FragmentPagerAdapter {
    private final GuidePageData data;

    public GuidePagerAdapter(FragmentManager manager, GuidePageData data) {
        super(manager);
        this.data = data;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = data.getFragment(position);
        // A new Bundle on each call replaces any arguments the fragment already had.
        Bundle args = new Bundle();
        args.putInt("res", data.getImageId(position));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        return data.getCount();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Pages past the tag list get a null title, which SpringIndicator skips when drawing
        // labels.
        return position < data.getTags().size() ? String.valueOf(data.getTags().get(position)) : null;
    }
}
