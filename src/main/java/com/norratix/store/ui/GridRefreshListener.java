/*
 * Handles pull-up in FaceGridFragment by asking its loader for the next page; pull-down does
 * nothing.
 */
package com.norratix.store.ui;

import com.norratix.store.R;
import com.norratix.store.utils.ToastUtils;
import com.norratix.store.widgets.common.pull.PullEvent;
import com.norratix.store.widgets.common.pull.PullListener;

class GridRefreshListener implements PullListener {
	
	final FaceGridFragment fragment;

	GridRefreshListener(FaceGridFragment paramProductGridFragment) {
		fragment = paramProductGridFragment;
	}
	
	@Override
	public void onPullDownToRefresh(PullEvent paramPullEvent) {
		
	}

	@Override
	public void onPullUpToRefresh(PullEvent paramPullEvent) {
		fragment.gridView.onRefreshComplete();
		if (fragment.loading) {
			ToastUtils.showToast(
					fragment.i(),
							R.string.store_loading);
			return;
		}
		
		if (!fragment.hasMore) {
			return;
		}
		if (fragment.loader != null) {
			// The page is derived from how many items are held: 25 items give 25 / 10 + 1 = 3, and
			// 20 give 3 as well.
			if (fragment.items != null) {
				// pages hold 10 items each
				fragment.page = 
						fragment.items.size() / 10 + 1;
				
				fragment.loader.load(
						fragment.categoryId,
						fragment.page,
						fragment.sortType,
						fragment.filterType);
			}
		}
		// Cleared after every pull that gets this far, even when loader or items is null, so
		// further pulls return early until hasMore is set again.
		fragment.hasMore = false;
	}

}
