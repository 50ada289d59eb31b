/*
 * Requests the next page of the user's list when scrolling stops with the last row visible. The
 * fragment must not be loading, and totalCount must exceed the loaded items.
 */
package com.norratix.store.ui;

import android.widget.AbsListView;

class UserItemListScrollListener implements AbsListView.OnScrollListener {

	final UserItemListFragment fragment;

	/**
	 * Page number and list size at the last request made here; -1 means no request yet.
	 */
	private int requestedPage = -1;
	private int sizeAtRequest = -1;

	UserItemListScrollListener(UserItemListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScrollStateChanged(AbsListView arg0, int arg1) {
		if (arg1 == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			if (arg0.getFirstVisiblePosition() == 0) {
			}

			if (arg0.getLastVisiblePosition() == fragment.listView.getCount() - 1) {
				if (!fragment.isLoading && fragment.totalCount > fragment.items.size()) {
					// pageIndex advances only if the page or the list size changed since the last
					// request. Otherwise the same page is asked for again; for example, page 3
					// requested at 24 items and still 24 items repeats page 3.
					if (fragment.pageIndex != requestedPage || fragment.items.size() != sizeAtRequest) {
						fragment.pageIndex++;
					}
					requestedPage = fragment.pageIndex;
					sizeAtRequest = fragment.items.size();
					fragment.requestPage();
				}
			}
		}

	}


	@Override
	public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {
	}
}
