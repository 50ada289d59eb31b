/*
 * Answers a pull-to-refresh by posting RefreshDoneRunnable one second later on the calling
 * thread's looper. That runnable only stops the spinner.
 */
package com.norratix.store.ui;

import android.os.Handler;

import com.norratix.store.widgets.common.swipe.OnRefreshListener;

class TopicListRefreshListener implements OnRefreshListener {
    final TopicListFragment fragment;
    TopicListRefreshListener(TopicListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        (new Handler()).postDelayed(new RefreshDoneRunnable(this), 1000L);
    }
}
