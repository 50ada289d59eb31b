/*
 * When the reply input gains focus, hides the activity's panel view if it is showing. Losing focus
 * leaves the panel as it is.
 */
package com.norratix.store.ui;

import android.view.View;

class QuoteReplyFocusListener implements View.OnFocusChangeListener {

	final CommunityQuoteReplyActivity activity;

	QuoteReplyFocusListener(CommunityQuoteReplyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View p1, boolean hasFocus) {
		if (hasFocus) {
			if (activity.panelView.getVisibility() == View.VISIBLE) {
				activity.panelView.setVisibility(View.GONE);
			}
		}
	}
}
