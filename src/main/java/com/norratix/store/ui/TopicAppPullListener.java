/*
 * Handles a pull-up on the topic app grid. It either requests the next page from
 * AppUrls.getSpecialAppsUrl or ends the pull with a no-more-data toast.
 */
package com.norratix.store.ui;

import com.norratix.store.R;
import com.norratix.store.http.AppUrls;
import com.norratix.store.utils.ToastUtils;
import com.norratix.store.widgets.common.pull.PullEvent;
import com.norratix.store.widgets.common.pull.PullListener;

class TopicAppPullListener implements PullListener {
    final TopicAppActivity activity;
    TopicAppPullListener(TopicAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullEvent event) {
    }

    /**
     * While a load is running the pull is ignored and its indicator is not reset, because the else
     * pairs with the inner if. For example, 24 apps gives 24 % 12 = 0 and fetches page pageIndex,
     * while 20 apps gives 8 and shows the toast. An empty list also passes the test.
     */
    @Override
    public void onPullUpToRefresh(PullEvent event) {
        // only a full last page of 12 means another page may follow
        if (!activity.isLoading)
            if (activity.appList.size() % 12 == 0 && !activity.noMoreData) {
                activity.requestUrl = AppUrls.getSpecialAppsUrl(activity, activity.pageIndex, activity.topicId);
                activity.requestData();
            } else {
                activity.pullListView.onRefreshComplete();
                ToastUtils.showToast(activity, R.string.no_more_data);
            }
    }
}
