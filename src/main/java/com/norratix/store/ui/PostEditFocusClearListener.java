/*
 * When the watched view gains focus, it unchecks both autoCheckBox and shareCheckBox. Losing focus
 * changes nothing.
 */
package com.norratix.store.ui;

import android.view.View;

class PostEditFocusClearListener implements View.OnFocusChangeListener {
	final PostEditActivity activity;

    PostEditFocusClearListener(PostEditActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			activity.autoCheckBox.setChecked(false);
			activity.shareCheckBox.setChecked(false);
		}
		
	}
}
