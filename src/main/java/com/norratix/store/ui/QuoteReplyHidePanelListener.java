/*
 * Click listener that hides CommunityQuoteReplyActivity's panel view when it is visible. Clicks
 * while the panel is hidden change nothing.
 */
package com.norratix.store.ui;

import android.view.View;

class QuoteReplyHidePanelListener implements View.OnClickListener {

	final CommunityQuoteReplyActivity activity;

	QuoteReplyHidePanelListener(CommunityQuoteReplyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View p1) {
		if (activity.panelView.getVisibility() == View.VISIBLE) {
			activity.panelView.setVisibility(View.GONE);
		}
	}
}
