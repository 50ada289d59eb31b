/*
 * Turns the quote-reply send button on only while the content input holds non-whitespace text. The
 * button is gray_dark when disabled and text_dark_blue when enabled. The input is re-read and
 * trimmed on each change, so a reply of only spaces never enables it.
 */
package com.norratix.store.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.norratix.store.R;

class QuoteReplyTextWatcher implements TextWatcher {

	final CommunityQuoteReplyActivity activity;

	QuoteReplyTextWatcher(CommunityQuoteReplyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence p1, int p2, int p3, int p4) {
	}

	@Override
	public void onTextChanged(CharSequence p1, int p2, int p3, int p4) {
		String text = activity.contentInput.getText().toString().trim();
		if (TextUtils.isEmpty(text)) {
			activity.sendButton.setEnabled(false);
			activity.sendButton.setTextColor(activity.getResources().getColor(R.color.gray_dark));
		}
		else {
			activity.sendButton.setEnabled(true);
			activity.sendButton.setTextColor(activity.getResources().getColor(R.color.text_dark_blue));
		}
	}

	@Override
	public void afterTextChanged(Editable p1) {
	}
}
