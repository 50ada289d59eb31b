/*
 * Watches page changes in WatchManagerCenterActivity and sends users who are not logged in to
 * LoginActivity when they select any page past the first.
 */
package com.norratix.store.ui;

import com.norratix.store.R;
import android.content.Intent;

import com.norratix.store.utils.PrefUtils;

class ManagerPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {

    final WatchManagerCenterActivity activity;

    ManagerPageChangeListener(WatchManagerCenterActivity activity1) {
        activity = activity1;
    }

    @Override
    public void onPageScrolled(int i, float f, int j) {
    }

    // Pages after the first require a logged-in user
    @Override
    public void onPageSelected(int i) {
        if (!PrefUtils.isLoggedIn(activity) && i > 0) {
            android.content.Intent intent = new Intent(activity, com.norratix.store.ui.LoginActivity.class);
            activity.startActivity(intent);
            cn.a.a.a.a.d.a(activity, activity.getString(R.string.login_required));
            // Message 1 is posted after 200 ms so that ManagerHandler switches the pager back to
            // page 0.
            activity.handler.sendEmptyMessageDelayed(1, 200L);
            activity.finish();
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }
}
