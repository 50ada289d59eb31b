/*
 * Handler for WatchManagerCenterActivity that, after normal dispatch of any message, switches the
 * activity's view pager back to its first page.
 */
package com.norratix.store.ui;

import android.os.Handler;
import android.os.Message;

class ManagerHandler extends Handler {

    final WatchManagerCenterActivity activity;

    ManagerHandler(WatchManagerCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void dispatchMessage(Message msg) {
        super.dispatchMessage(msg);
        activity.viewPager.setCurrentItem(0);
    }
}
