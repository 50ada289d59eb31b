/*
 * Pull listener for the reply list on the detail screen: pulling down does nothing, and pulling up
 * loads the next page of replies unless a load is running or no more exist.
 */
package com.norratix.store.ui;

import com.norratix.store.R;
import com.norratix.store.utils.ToastUtils;
import com.norratix.store.widgets.common.pull.PullEvent;
import com.norratix.store.widgets.common.pull.PullListener;

class ReplyPullListener implements PullListener {
    final CommunityDetailActivity activity;

    ReplyPullListener(CommunityDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullEvent event) {
    }

    @Override
    public void onPullUpToRefresh(PullEvent event) {
        // The pull indicator is ended at once; loadingReplies tracks the load, not the layout.
        this.activity.pullLayout.onRefreshComplete();
        // A running load also gets the no-more-data toast.
        if (this.activity.loadingReplies || this.activity.noMoreReplies) {
            ToastUtils.showToast(this.activity, R.string.no_more_data);
            return;
        }
        // From page 2, for example, this asks loadReplies for page 3.
        this.activity.currentPage++;
        this.activity.loadReplies();
    }
}
