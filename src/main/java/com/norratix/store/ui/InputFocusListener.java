/*
 * On the detail screen, when the reply field gains focus, this hides the bottom panel if it is
 * visible and hides the soft keyboard.
 */
package com.norratix.store.ui;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

class InputFocusListener implements View.OnFocusChangeListener {
    final CommunityDetailActivity activity;

    InputFocusListener(CommunityDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Losing focus changes nothing.
        if (hasFocus) {
            if (this.activity.bottomPanel.getVisibility() == 0) {
                this.activity.bottomPanel.setVisibility(View.GONE);
            }
            ((InputMethodManager) this.activity.getSystemService("input_method")).hideSoftInputFromWindow(this.activity.replyInput.getWindowToken(), 0);
        }
    }
}
