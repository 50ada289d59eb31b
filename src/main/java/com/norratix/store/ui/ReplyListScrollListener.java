/*
 * Requests the next page of letters when the list comes to rest with its last row in view.
 */
package com.norratix.store.ui;

import android.widget.AbsListView;

class ReplyListScrollListener implements AbsListView.OnScrollListener {
    final ReplyListFragment fragment;

    ReplyListScrollListener(ReplyListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == 0) {
            if (view.getFirstVisiblePosition() == 0) {
            }
            // All three must hold: last row visible, no request running, and fewer letters held
            // than the server's total; with totalCount 30 and 12 items, the next page is
            // requested.
            if (view.getLastVisiblePosition() == this.fragment.listView.getCount() - 1 && !this.fragment.loading && this.fragment.totalCount > this.fragment.items.size()) {
                // page is advanced before the request, so it keeps the new value even if the
                // response is empty or fails.
                this.fragment.page++;
                this.fragment.requestPage();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
