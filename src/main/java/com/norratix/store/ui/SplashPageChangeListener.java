/*
 * Reacts to guide page changes on the splash screen. Any page selection hides the swipe hint, and
 * the start button follows the page index.
 */
package com.norratix.store.ui;

import android.view.View;

class SplashPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
    final SplashActivity activity;
    SplashPageChangeListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int i, float f, int j) {
    }

    /**
     * Pages 0 to 2 make the start button invisible while keeping its space, page 3 shows it, and
     * any index above 3 leaves it unchanged.
     */
    @Override
    public void onPageSelected(int i) {
        // The hint view may be absent, and once hidden it stays hidden.
        if (activity.swipeHintView != null)
            activity.swipeHintView.setVisibility(View.GONE);
        // the start button only shows on the last guide page
        if (i == 3)
            activity.startButton.setVisibility(View.VISIBLE);
        else if (i < 3)
            activity.startButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }
}
