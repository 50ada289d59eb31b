/*
 * Hides the quote-reply panel view, if visible, on every change of the list's scroll state,
 * including the return to idle. onScroll does nothing.
 */
package com.norratix.store.ui;

import android.view.View;
import android.widget.AbsListView;

class QuoteReplyScrollListener implements AbsListView.OnScrollListener {

	final CommunityQuoteReplyActivity activity;

	QuoteReplyScrollListener(CommunityQuoteReplyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (activity.panelView.getVisibility() == View.VISIBLE) {
			activity.panelView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
