/*
 * Scroll listener for the reply list that hides the bottom panel and the soft keyboard whenever
 * the scroll state changes.
 */
package com.norratix.store.ui;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;

class ListScrollListener implements AbsListView.OnScrollListener {
    final CommunityDetailActivity activity;

    ListScrollListener(CommunityDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // This runs for every state, the return to idle included, so each scroll gesture closes
        // both.
        if (this.activity.bottomPanel.getVisibility() == 0) {
            this.activity.bottomPanel.setVisibility(View.GONE);
        }
        ((InputMethodManager) this.activity.getSystemService("input_method")).hideSoftInputFromWindow(this.activity.replyInput.getWindowToken(), 0);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
