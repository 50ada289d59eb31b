/*
 * Feeds a fixed list of prebuilt views to a ViewPager. instantiateItem adds the view at a position
 * to the container and returns that same view as its key. That is why isViewFromObject can compare
 * by identity, and why destroyItem removes the view again.
 */
package com.norratix.store.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * ViewPager 的视图适配器
 */
public class ViewPagerAdapter extends PagerAdapter {

    @SuppressWarnings("rawtypes")
    private List views;

    @SuppressWarnings("rawtypes")
    public ViewPagerAdapter(List views) {
        this.views = views;
    }

    /**
     * 从指定容器中删除指定位置的View
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        // The view is looked up in the list by position; the passed object argument is not used.
        container.removeView((View) views.get(position));

    }

    /**
     * 获取数量
     */
    @Override
    public int getCount() {
        return views.size();
    }

    /**
     * 判断View是否与对象对应
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * 将指定位置的视图添加到指定容器中，并且返回当前已经添加好的View
     */
    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        container.addView((View) views.get(position));
        return views.get(position);

    }
}
