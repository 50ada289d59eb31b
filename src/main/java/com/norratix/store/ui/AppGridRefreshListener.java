/*
 * Pull-up handler that works on AppGridFragment's fields directly. It ends the refresh animation
 * and then either shows the no-more-data toast or asks pageLoader for the next page, once, until
 * the fragment reopens loading.
 */
package com.norratix.store.ui;

import com.norratix.store.R;
import com.norratix.store.utils.ToastUtils;
import com.norratix.store.widgets.common.pull.PullEvent;
import com.norratix.store.widgets.common.pull.PullListener;

class AppGridRefreshListener implements PullListener {

    final AppGridFragment fragment;

    AppGridRefreshListener(AppGridFragment productGridFragment) {
        fragment = productGridFragment;
    }

    /**
     * Pull-down does nothing; only pull-up loads pages.
     */
    @Override
    public void onPullDownToRefresh(PullEvent pullEvent) {

    }

    @Override
    public void onPullUpToRefresh(PullEvent pullEvent) {
        // The refresh indicator is ended first, even when no request follows.
        fragment.gridView.onRefreshComplete();
        // noMoreData is checked before needLoad, so the toast shows even while loading is still
        // allowed.
        if (fragment.noMoreData) {
            ToastUtils.showToast(fragment.getActivity(), R.string.no_more_data);
            return;
        }
        if (fragment.needLoad) {
            // Without a loader or a list, no page is asked for.
            if (fragment.pageLoader != null && fragment.items != null) {
                // Pages hold 10 items, e.g. 25 loaded items ask for page 3.
                fragment.pageIndex = (fragment.items.size() / 10 + 1);
                // With 20 items, exactly two full pages, page 3 is asked for; 9 items give page 1.
                fragment.pageLoader.onPair(fragment.typeId, fragment.pageIndex);
            }
            // Cleared even when no request was made. Loading resumes only after setNeedLoad(true).
            fragment.needLoad = false;
        }
    }
}
