/*
 * Pull handlers for the post grid: pulling down does nothing, and pulling up loads the next page
 * unless every page is loaded or a load is already running.
 */
package com.norratix.store.ui;

import com.norratix.store.R;
import com.norratix.store.utils.ToastUtils;
import com.norratix.store.widgets.common.pull.PullEvent;
import com.norratix.store.widgets.common.pull.PullListener;

class PullRefreshListener implements PullListener {
    final MyPostFragment fragment;

    PullRefreshListener(MyPostFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullEvent event) {
    }

    @Override
    public void onPullUpToRefresh(PullEvent event) {
        // The pull indicator is reset first, whichever branch follows.
        fragment.gridView.onRefreshComplete();
        if (fragment.noMoreData) {
            ToastUtils.showToast(fragment.i(), R.string.load_end_hint);
        } else if (!fragment.loading) {
            fragment.loadPosts();
            fragment.loading = true;
        }
    }
}
