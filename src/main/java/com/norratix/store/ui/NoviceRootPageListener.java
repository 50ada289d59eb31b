/*
 * Page change listener for the root novice pager. All three callbacks are empty, so page changes
 * cause no action here.
 */
package com.norratix.store.ui;

import android.support.v4.view.ViewPager;

class NoviceRootPageListener implements ViewPager.OnPageChangeListener {
    final NoviceWithRootActivityV2 activity;

    NoviceRootPageListener(NoviceWithRootActivityV2 activity) {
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
