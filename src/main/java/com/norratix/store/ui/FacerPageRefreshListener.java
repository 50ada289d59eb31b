/*
 * Pull listener for the grid of a FacerPageHolder. On pull-up it checks the holder's networkError
 * and hasMore flags, advances pageIndex, and asks pageLoader for that page of the current group
 * with the holder's sortOrder and category.
 */
package com.norratix.store.ui;

import com.norratix.store.R;
import com.norratix.store.utils.ToastUtils;
import com.norratix.store.widgets.common.pull.PullEvent;
import com.norratix.store.widgets.common.pull.PullListener;

/**
 * Pull-up asks for the next page; pull-down does nothing.
 */
class FacerPageRefreshListener implements PullListener{

	final FacerPageHolder fragment;
	
	FacerPageRefreshListener(FacerPageHolder fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onPullDownToRefresh(PullEvent event) {

	}

	@Override
	public void onPullUpToRefresh(PullEvent event) {
		// The refresh indicator is stopped first, whichever branch follows.
		fragment.gridView.onRefreshComplete();
		if(fragment.networkError){
			// A network error only shows a toast and leaves hasMore and pageIndex as they were.
			ToastUtils.showToast(fragment.i(), R.string.network_error);
		}
		else if(fragment.hasMore){
			// A request needs both a loader and a loaded face list; otherwise pageIndex stays
			// unchanged.
			if(fragment.pageLoader != null && fragment.dataSource.getFaces() != null){
				fragment.pageIndex++;
				// An increment that lands on 0 restarts at page 1, for example from -1.
				if(fragment.pageIndex == 0)
					fragment.pageIndex = 1;
				fragment.pageLoader.requestPage(fragment.dataSource.getGroupInfo().getId(), fragment.pageIndex, fragment.sortOrder, fragment.category);
			}
			// Cleared even when no request was sent. No further page loads until setLoaded(true).
			fragment.hasMore = false;
		}
	}

}
