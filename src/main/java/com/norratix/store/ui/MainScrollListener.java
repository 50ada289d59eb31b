/*
 * Scroll listener for the community main list: it loads more entries once the last item shows, and
 * it dims the publish and refresh buttons while the list moves.
 */
package com.norratix.store.ui;

import android.widget.AbsListView;

class MainScrollListener implements AbsListView.OnScrollListener {
    final CommunityMainActivity activity;

    MainScrollListener(CommunityMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Loads only when the item count less one is a multiple of 12: with 13 items, 12 % 12 is 0
        // and more is loaded; with 20 items, 19 % 12 is 7 and nothing is.
        if (this.activity.isLastItemVisible(view) && !this.activity.isLoading && !this.activity.noMore && (this.activity.items.size() - 1) % 12 == 0) {
            this.activity.loadMore();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // State 0 is idle; 1 and 2 are touch scrolling and fling, and both dim the buttons.
        switch (scrollState) {
            case 0:
                this.activity.publishButton.setAlpha(0.6f);
                CommunityMainActivity.refreshButton.setAlpha(1.0f);
                return;
            case 1:
            case 2:
                this.activity.publishButton.setAlpha(0.3f);
                CommunityMainActivity.refreshButton.setAlpha(0.5f);
                return;
            default:
                return;
        }
    }
}
