/*
 * Check-change handler that shows or hides the photoScroll panel, keeping this option exclusive
 * with shareCheckBox.
 */
package com.norratix.store.ui;

import android.view.View;
import android.widget.CompoundButton;

class PostEditLocationCheckListener implements CompoundButton.OnCheckedChangeListener {
	final PostEditActivity activity;

    PostEditLocationCheckListener(PostEditActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			// The soft keyboard is hidden first, so the panel is not covered by it.
			activity.inputMethodManager.hideSoftInputFromWindow(activity.contentEdit.getWindowToken(), 0);
			activity.photoScroll.setVisibility(View.VISIBLE);
			// Unchecking shareCheckBox fires that box's own listener, which hides its panel.
			activity.shareCheckBox.setChecked(false);
		} else {
			activity.photoScroll.setVisibility(View.GONE);
		}
	}
	
}
