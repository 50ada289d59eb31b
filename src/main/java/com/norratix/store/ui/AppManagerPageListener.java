/*
 * Keeps the activity's top selector in step with its ViewPager. Scroll frames and page selections
 * are logged, and a selected page's index is passed to AppManagerActivity.setTopCheckState.
 */
package com.norratix.store.ui;

import android.support.v4.view.ViewPager;

import com.orhanobut.logger.Logger;

/**
 * 功能的切换监听器
 *
 */
class AppManagerPageListener implements ViewPager.OnPageChangeListener {
    final AppManagerActivity activity;

    AppManagerPageListener(AppManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        Logger.e("DownloadAppFragment setOnPageChangeListener onPageScrolled ViewPager postion:" + position, "EXAMPLECO");
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }


    /**
     * This runs once the pager settles on a new page, so the top state is reset only for real
     * selections and not for each scrolled frame.
     */
    @Override
    public void onPageSelected(int position) {
        Logger.e("DownloadAppFragment setOnPageChangeListener onPageSelected ViewPager postion:" + position, "EXAMPLECO");
        // 重新设置顶部
        activity.setTopCheckState(position);
    }
}
