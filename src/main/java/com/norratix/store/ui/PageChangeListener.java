/*
 * Page change listener for a ViewPager of AppManagerActivity; every callback is empty, so
 * scrolling or selecting a page does nothing here.
 */
package com.norratix.store.ui;

class PageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
    final AppManagerActivity activity;

    PageChangeListener(AppManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
