/*
 * Callback for the load swipe. It runs once per accepted swipe up, after the layout has already
 * set loading to true.
 */
package com.norratix.store.widgets.common.swipe;

/**
 * Told when a SwipeRefreshLayout is swiped up at its bottom. Ends with setLoading(false).
 */
public interface OnLoadListener {
    void onLoadMore();
}
