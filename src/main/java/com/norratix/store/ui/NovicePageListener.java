/*
 * Page change listener for the novice pager. All three callbacks are empty, so scrolling and page
 * selection trigger nothing here.
 */
package com.norratix.store.ui;

import android.support.v4.view.ViewPager;

class NovicePageListener implements ViewPager.OnPageChangeListener {
    final NoviceActicity activity;

    NovicePageListener(NoviceActicity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int value) {
    }

    @Override
    public void onPageSelected(int value) {
    }
}
