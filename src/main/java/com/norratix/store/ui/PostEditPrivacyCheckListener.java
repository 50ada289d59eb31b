/*
 * Check-change handler that shows the emojiPanel while checked and keeps this option exclusive
 * with autoCheckBox.
 */
package com.norratix.store.ui;

import android.view.View;
import android.widget.CompoundButton;

class PostEditPrivacyCheckListener implements CompoundButton.OnCheckedChangeListener {
	final PostEditActivity activity;

    PostEditPrivacyCheckListener(PostEditActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			// The keyboard is hidden so the panel can take its place on screen.
			activity.inputMethodManager.hideSoftInputFromWindow(activity.contentEdit.getWindowToken(), 0);
			activity.autoCheckBox.setChecked(false);
			activity.emojiPanel.setVisibility(View.VISIBLE);
		} else {
			// Unchecking only hides the panel; the other box is left as it is.
			activity.emojiPanel.setVisibility(View.GONE);
		}
	}
}
