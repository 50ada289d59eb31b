/*
 * Supplies a FragmentStatePagerAdapter with pages from two lists held by reference: fragments by
 * position, and FacerGroup entries for the titles. The page count and the titles come from the
 * titles list, and getItem casts the fragments entry at the same index.
 */
package com.norratix.store.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.norratix.store.model.FacerGroup;

import java.util.List;

/**
 * Page count comes from titles, so fragments must hold at least as many entries or getItem fails on
 * the higher positions.
 */
public class FacerGroupPagerAdapter extends android.support.v4.app.FragmentStatePagerAdapter
{
    
    List fragments;
    List titles;
    /**
     * Used only to read the current locale's country when a page title is built.
     */
    private Context context;
    
    public FacerGroupPagerAdapter(FragmentManager fm, List titles,
        List fragments, Context context)
    {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
        this.context = context;
    }
    
    @Override
    public Fragment getItem(int item)
    {
        // Every entry must be a support-library Fragment, or this cast throws ClassCastException.
        return (Fragment)fragments.get(item);
    }
    
    @Override
    public int getCount()
    {
        return titles.size();
    }
    
    @Override
    public CharSequence getPageTitle(int position)
    {
        // titles must hold FacerGroup items; the page title is the name in that group's info.
        return context.getResources()
            .getConfiguration().locale.getCountry()
            .equals("CN") ? ((FacerGroup)titles.get(position)).getInfo()
            .getName() : ((FacerGroup)titles.get(position)).getInfo()
            .getName();
    }
    
}
