/*
 * Callback pair for the two pull edges. A released pull calls exactly one of them, and no further
 * pull is answered until the view stops loading.
 */
package com.norratix.store.widgets.common.pull;

/**
 * Told when a pull-to-refresh view is pulled down at its start (refresh) or up at its end (load
 * the next page). The listener calls onRefreshComplete on the view when it is done.
 */
public interface PullListener {
    void onPullDownToRefresh(PullEvent event);

    void onPullUpToRefresh(PullEvent event);
}
