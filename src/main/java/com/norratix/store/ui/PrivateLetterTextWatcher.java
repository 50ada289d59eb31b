/*
 * Enables the private-letter send button only while the input holds non-whitespace text. Its text
 * colour switches to gray_dark when disabled and to text_dark_blue when enabled, on every change.
 */
package com.norratix.store.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.norratix.store.R;

class PrivateLetterTextWatcher implements TextWatcher {

	final CommunityPrivateLetterActivity activity;

	PrivateLetterTextWatcher(CommunityPrivateLetterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence p1, int p2, int p3, int p4) {
	}

	@Override
	public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
		// The field is read again and trimmed rather than using charSequence. Input of only
		// spaces, such as "   ", therefore counts as empty and keeps sending off.
		String content = activity.inputView.getText().toString().trim();
		if (TextUtils.isEmpty(content)) {
			activity.sendButton.setEnabled(false);
			activity.sendButton.setTextColor(activity.getResources().getColor(R.color.gray_dark));
		}
		else {
			activity.sendButton.setEnabled(true);
			activity.sendButton.setTextColor(activity.getResources().getColor(R.color.text_dark_blue));
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
