/*
 * Callback for the refresh swipe. It runs once per accepted swipe down, after the layout has
 * already set refreshing to true.
 */
package com.norratix.store.widgets.common.swipe;

/**
 * Told when a SwipeRefreshLayout is swiped down at its top. Ends with setRefreshing(false).
 */
public interface OnRefreshListener {
    void onRefresh();
}
