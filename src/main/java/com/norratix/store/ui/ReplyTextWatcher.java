/*
 * Keeps the send button in step with the reply box: it is disabled while the trimmed text is empty
 * and enabled otherwise, and each state sets its own text color resource.
 */
package com.norratix.store.ui;

import com.norratix.store.R;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class ReplyTextWatcher implements TextWatcher {
    final CommunityDetailActivity activity;

    ReplyTextWatcher(CommunityDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the input field rather than s and trims it, so input of only spaces, for example
        // three blanks, still disables sending.
        if (TextUtils.isEmpty(this.activity.replyInput.getText().toString().trim())) {
            this.activity.sendButton.setEnabled(false);
            this.activity.sendButton.setTextColor(this.activity.getResources().getColor(R.color.reply_send_enabled));
            return;
        }
        // Any visible character enables sending again.
        this.activity.sendButton.setEnabled(true);
        this.activity.sendButton.setTextColor(this.activity.getResources().getColor(R.color.reply_send_disabled));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
