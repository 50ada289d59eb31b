/*
 * Pager adapter over a fixed list of prebuilt views for CommunityQuoteReplyActivity. Each page is
 * the view at its position: it is added to the container when instantiated and removed when
 * destroyed.
 */
package com.norratix.store.ui;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class CommunityPagerAdapter extends PagerAdapter {

    final CommunityQuoteReplyActivity activity;
    ArrayList views;

    public CommunityPagerAdapter(CommunityQuoteReplyActivity activity, ArrayList views) {
        this.activity = activity;
        this.views = views;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The view itself is returned as the page key, which is why isViewFromObject compares by
        // identity.
        View view = (View)views.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return views.size();
    }
}
