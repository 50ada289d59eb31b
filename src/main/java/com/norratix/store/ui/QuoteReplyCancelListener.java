/*
 * Cancel listener for a dialog in CommunityQuoteReplyActivity. Its onCancel performs no action.
 */
package com.norratix.store.ui;

import android.content.DialogInterface;

class QuoteReplyCancelListener implements DialogInterface.OnCancelListener {

	final CommunityQuoteReplyActivity activity;

	QuoteReplyCancelListener(CommunityQuoteReplyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface p1) {
	}
}
