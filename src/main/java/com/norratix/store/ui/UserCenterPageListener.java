/*
 * Receives page changes from the user-center pager. All three callbacks are empty, so scrolling
 * and selecting pages change nothing.
 */
package com.norratix.store.ui;

class UserCenterPageListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
    final UserCenterActivity activity;
    UserCenterPageListener(UserCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int i, float f, int j) {
    }

    @Override
    public void onPageSelected(int i) {
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }
}
