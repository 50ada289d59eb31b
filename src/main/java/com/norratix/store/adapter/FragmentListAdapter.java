/*
 * Pager adapter that serves fragments from the list given to its constructor: position i returns
 * element i cast to Fragment, and the page count is the list's size. The list is kept by
 * reference, so later changes to it are seen.
 */
package com.norratix.store.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class FragmentListAdapter extends FragmentPagerAdapter {

    private ArrayList fragments;

    public FragmentListAdapter(FragmentManager fm, ArrayList fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int i) {
        return (Fragment) fragments.get(i);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
