/*
 * Pager adapter over a fixed list of views that were built beforehand. Each page object is the
 * View itself.
 */
package com.norratix.store.ui;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class PostEditImagePagerAdapter extends PagerAdapter {
	final PostEditActivity activity;

	ArrayList views;
	
	public PostEditImagePagerAdapter(PostEditActivity activity, ArrayList views) {
		this.activity = activity;
		this.views =  views;
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// views is a raw ArrayList, so an entry that is not a View throws ClassCastException here.
		View view = (View) views.get(position);
		container.addView(view);
		// The View is returned as the page key, which is why isViewFromObject can compare by
		// identity.
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
	
	@Override
	public int getCount() {
		return views.size();
	}
}
