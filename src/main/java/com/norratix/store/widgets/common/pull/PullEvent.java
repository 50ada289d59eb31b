/*
 * Gives the listener the view that was pulled. When its work is done, the listener ends that
 * view's loading state through onRefreshComplete.
 */
package com.norratix.store.widgets.common.pull;

/**
 * Handed to a PullListener when a pull is released; it can end the pulled view's loading state.
 */
public class PullEvent {
    private final PullToRefreshGridView source;

    public PullEvent(PullToRefreshGridView source) {
        this.source = source;
    }

    /** Ends the loading state of the view that was pulled. */
    public void onRefreshComplete() {
        source.onRefreshComplete();
    }
}
