/*
 * Unchecks both check boxes when a click arrives while contentEdit already holds focus.
 */
package com.norratix.store.ui;

import android.view.View;

class PostEditInputClickListener implements View.OnClickListener {
	final PostEditActivity activity;

    PostEditInputClickListener(PostEditActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onClick(View v) {
		// Covers taps made while the field is already focused, a case that no focus-change
		// callback reports.
		if (activity.contentEdit.isFocused()) {
			activity.autoCheckBox.setChecked(false);
			activity.shareCheckBox.setChecked(false);
		}
	}
	
}
