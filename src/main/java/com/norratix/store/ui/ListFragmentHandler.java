/*
 * Handler for UserItemListFragment. On message 1 it hides the fragment's empty view and shows its
 * loading view; other message codes change nothing after normal dispatch.
 */
package com.norratix.store.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class ListFragmentHandler extends Handler {

	final UserItemListFragment fragment;

	ListFragmentHandler(UserItemListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void dispatchMessage(Message msg) {
		super.dispatchMessage(msg);
		switch (msg.what) {
		case 1:
			fragment.emptyView.setVisibility(View.GONE);
			fragment.loadingView.setVisibility(View.VISIBLE);
			break;

		default:
		}
	}
}
