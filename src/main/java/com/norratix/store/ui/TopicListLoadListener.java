/*
 * Answers a load-more request by posting LoadDoneRunnable one second later on the calling thread's
 * looper. That runnable only stops the spinner, so nothing is loaded.
 */
package com.norratix.store.ui;

import android.os.Handler;

import com.norratix.store.widgets.common.swipe.OnLoadListener;

class TopicListLoadListener implements OnLoadListener {
    final TopicListFragment fragment;
    TopicListLoadListener(TopicListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        (new Handler()).postDelayed(new LoadDoneRunnable(this), 1000L);
    }
}
