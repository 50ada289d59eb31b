/*
 * Feeds a view pager one fragment per face category, taking each page's fragment from fragments
 * and its tab title from categories at the same index. The page count comes from categories alone,
 * and the context is kept only to read the current locale when a title is asked for.
 */
package com.norratix.store.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.norratix.store.model.FaceCategory;

import java.util.List;

/**
 * Categories and fragments are read at the same position, so both lists must stay in the same
 * order. fragments needs at least as many entries as categories.
 */
public class FaceCategoryPagerAdapter extends FragmentStatePagerAdapter {

	List fragments;

	private Context context;

	private List categories;


	public FaceCategoryPagerAdapter(FragmentManager fm, List categories, List fragments, Context context) {
		super(fm);
		this.categories = categories;
		this.fragments = fragments;
		this.context = context;
	}

	@Override
	public Fragment getItem(int position) {
		// Entries are cast from the raw list, so an entry that is not a Fragment throws
		// ClassCastException here.
		return (Fragment) this.fragments.get(position);
	}

	@Override
	public int getCount() {
		// An empty categories list gives zero pages even when fragments has entries.
		return this.categories.size();
	}

	@SuppressWarnings("deprecation")
	@Override
	public CharSequence getPageTitle(int position) {
		CharSequence name = null;
		// The Chinese name is used only when the locale's country is "CN". Every other country,
		// including an empty one, gets the English name.
		name = this.context.getResources().getConfiguration().locale.getCountry().equals("CN") ? ((FaceCategory) this.categories.get(position)).getName() : ((FaceCategory) this.categories.get(position)).getEnglishName();
		return name;
	}
}
