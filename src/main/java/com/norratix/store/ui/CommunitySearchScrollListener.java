/*
 * Loads the next page when the list comes to rest with its last row visible.
 */
package com.norratix.store.ui;

import android.widget.AbsListView;

class CommunitySearchScrollListener implements AbsListView.OnScrollListener
{
    CommunitySearchScrollListener(CommunitySearchFragment fragment)
    {
        this.fragment = fragment;

    }

    @Override
    public void onScrollStateChanged(AbsListView absListView,int state)
    {
        int firstVisibleItem;
        switch (state)
        {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE: // '\0'
                firstVisibleItem = absListView.getFirstVisiblePosition();
                if (firstVisibleItem == 0) {
                }
                int lastVisibleItem = absListView.getLastVisiblePosition(); // 得到最后一个可视的条目
                // Stops unless the last row is visible, no load is running and fewer items are
                // held than the server's count; e.g. with count 30 and 24 rows held, coming to
                // rest on row 23 loads the next page, while at 30 rows it stops.
                if (lastVisibleItem != (fragment.listView.getCount() - 1) || fragment.loading ||  fragment.totalCount <= fragment.items.size())
                {
                    return;
                }
                // page is raised first because startLoading() builds the URL from it.
                fragment.page = fragment.page + 1;
                fragment.startLoading();
                break;
        }
    }

    @Override
    public void onScroll(AbsListView absListView,int state,int visibleItemCount,  int totalItemCount )
    {
    }

    final CommunitySearchFragment fragment;
}
