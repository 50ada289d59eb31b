/*
 * Pager adapter over a list of prebuilt page views: each page's key is the view itself, added to
 * the container when shown and removed when the pager drops it.
 */
package com.norratix.store.ui;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class ImagePagerAdapter extends PagerAdapter {
    final CommunityDetailActivity activity;
    /**
     * Held by reference, so after its contents change the pager has to be told through
     * notifyDataSetChanged.
     */
    ArrayList views;

    public ImagePagerAdapter(CommunityDetailActivity activity, ArrayList views) {
        this.activity = activity;
        this.views = views;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = (View) this.views.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This identity check works because instantiateItem returns the view itself as the page
        // key.
        return view == object;
    }

    @Override
    public int getCount() {
        return this.views.size();
    }
}
