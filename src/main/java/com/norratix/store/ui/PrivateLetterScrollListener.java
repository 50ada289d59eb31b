/*
 * Scroll listener for the private-letter list. Every scroll state change hides the soft keyboard.
 * When scrolling stops at the top and more letters exist on the server, it requests the next
 * history page.
 */
package com.norratix.store.ui;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;

class PrivateLetterScrollListener implements AbsListView.OnScrollListener {

	final CommunityPrivateLetterActivity activity;

	PrivateLetterScrollListener(CommunityPrivateLetterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(activity.inputView.getWindowToken(), 0);

		// A scrollState of 0 is SCROLL_STATE_IDLE; any other state ends here after the keyboard is
		// hidden.
		if (scrollState != 0) {
			return;
		}

		// A visible top row means older letters are wanted. totalCount above letters.size() shows
		// that more exist, and the loading flag blocks a second request. pendingLoad is cleared
		// and pageIndex advanced before loadHistory runs.
		if (view.getFirstVisiblePosition() == 0 && !activity.loading && activity.totalCount > activity.letters.size()) {
			activity.pendingLoad = false;
			activity.pageIndex++;
			activity.loadHistory();
		}

		if (view.getLastVisiblePosition() == activity.listView.getCount() - 1) {
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
