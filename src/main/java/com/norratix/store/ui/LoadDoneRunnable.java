/*
 * Stops the load-more spinner of the topic list's swipe layout. TopicListLoadListener posts it one
 * second after a load request.
 */
package com.norratix.store.ui;

class LoadDoneRunnable implements Runnable {
    final TopicListLoadListener listener;
    LoadDoneRunnable(TopicListLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.fragment.swipeLayout.setLoading(false);
    }
}
