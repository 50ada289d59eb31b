/*
 * Serves a caller-supplied list of fragments as pager pages and titles the first three tabs from
 * string resources by index. The list is kept as given, so its size sets the page count.
 */
package com.norratix.store.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.norratix.store.R;

import java.util.ArrayList;

/**
 * TabPagerAdapter
 */
@SuppressWarnings("rawtypes")
public class AppManagerPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

    private Context context;
    ArrayList      fragments;

    public AppManagerPagerAdapter(Context context, android.support.v4.app.FragmentManager fm, ArrayList fragments) {
        super(fm);
        this.context = context;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // An element that is not a Fragment throws ClassCastException when the pager requests that
        // page.
        return (Fragment) this.fragments.get(position);
    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Positions past 2 match no case and keep this empty title; for example, a fourth fragment
        // at position 3 shows no label.
        String tabTitle = "";
        switch (position) {
        case 0:
            tabTitle = this.context.getString(R.string.tab_app_rank);
            break;
        case 1:
            tabTitle = this.context.getString(R.string.tab_app_new);
            break;
        case 2:
            tabTitle = this.context.getString(R.string.tab_app_category);
            break;
        }
        return tabTitle;
    }
}
