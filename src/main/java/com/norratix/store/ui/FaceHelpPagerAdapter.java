/*
 * Pages through a fixed list of prebuilt views: instantiateItem adds the view at a position to the
 * container and returns that same view as the page key, isViewFromObject compares by identity, and
 * destroyItem removes it again, so views are reused rather than rebuilt.
 */
package com.norratix.store.ui;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class FaceHelpPagerAdapter extends PagerAdapter {
	final FaceHelpActivity activity;
	ArrayList views;


	public FaceHelpPagerAdapter(FaceHelpActivity paramFaceHelpActivity,
			ArrayList paramArrayList) {
		this.activity = paramFaceHelpActivity;
		this.views = paramArrayList;
	}

	@Override
	public void destroyItem(ViewGroup paramViewGroup, int paramInt, Object paramObject) {
		paramViewGroup.removeView((View) paramObject);
	}

	@Override
	public Object instantiateItem(ViewGroup paramViewGroup, int paramInt) {
		View localView = (View) views.get(paramInt);
		paramViewGroup.addView(localView);
		return localView;
	}

	@Override
	public boolean isViewFromObject(View paramView, Object paramObject) {
		return paramView == paramObject;
	}

	@Override
	public int getCount() {
		return this.views.size();
	}
}
