/*
 * Stops the refresh spinner of the topic list's swipe layout. TopicListRefreshListener posts it
 * one second after a pull-to-refresh.
 */
package com.norratix.store.ui;

class RefreshDoneRunnable implements Runnable {
    final TopicListRefreshListener listener;
    RefreshDoneRunnable(TopicListRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.fragment.swipeLayout.setRefreshing(false);
    }
}
