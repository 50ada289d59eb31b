/*
 * State pager adapter that serves fragments straight from a list the caller owns and labels each
 * tab with that fragment's own title. The list is kept by reference, so later changes to it show
 * up in getItem and getCount. The pager only picks those changes up after notifyDataSetChanged.
 */
package com.norratix.store.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;

import com.norratix.store.ui.BaseFragment;

import java.util.ArrayList;

/**
 * Pager over a fixed fragment list held by reference. The page count is the list size.
 */
public class TitledFragmentPagerAdapter extends android.support.v4.app.FragmentStatePagerAdapter {

	private ArrayList fragments;

	public TitledFragmentPagerAdapter(FragmentManager fm, ArrayList frags) {
		super(fm);
		fragments = frags;
		
	}

	@Override
	public Fragment getItem(int pos) {
		return (Fragment) fragments.get(pos);
	}
	
	// pages 0 to 3 skip the superclass handling
	@Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
		// This check goes by page index, not by fragment, so reordering the list changes which
		// fragments it affects.
		if(position == 0 || position == 1 || position == 2 || position == 3)
		{
			
		}else
		{
			// Only pages from index 4 up go through FragmentStatePagerAdapter's removal, which
			// saves their state and removes them from the manager; the first four stay attached.
			super.destroyItem(container, position, object);
		}
    }

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// Every fragment in the list must be a BaseFragment, or this cast throws
		// ClassCastException.
		return ((BaseFragment) getItem(position)).getTitle();
	}

}
