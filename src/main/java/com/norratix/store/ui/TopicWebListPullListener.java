/*
 * Handles a pull-up on the topic web list. When the screen is idle, the list is a whole number of
 * pages and more data may exist, it asks the activity for the next page. Otherwise it ends the
 * pull and shows the no-more-data message.
 */
package com.norratix.store.ui;

import com.norratix.store.R;
import com.norratix.store.widgets.common.pull.PullEvent;
import com.norratix.store.widgets.common.pull.PullListener;

class TopicWebListPullListener implements PullListener {
    final TopicWebListActivity activity;
    TopicWebListPullListener(TopicWebListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullEvent event) {
    }

    /**
     * For example, with pageSize 10, 20 items requests more data while 15 items stops. During a
     * running load nothing happens.
     */
    @Override
    public void onPullUpToRefresh(PullEvent event) {
        // only a full last page means another page may follow
        if (!activity.isLoading)
            if (activity.webList.size() % activity.pageSize == 0 && !activity.noMoreData)
                activity.requestData();
            else {
                // The pull is completed through the event rather than through pullListView.
                event.onRefreshComplete();
                cn.a.a.a.a.d.a(activity.context, R.string.no_more_data);
            }
    }
}
