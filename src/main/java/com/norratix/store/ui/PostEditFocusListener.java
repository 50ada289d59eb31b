/*
 * Locks the attachment controls while the watched view has focus. On focus gain it unchecks and
 * disables both check boxes and disables clearImageView and addPhotoIcon. On focus loss it
 * re-enables all four, but it does not re-check either box.
 */
package com.norratix.store.ui;

import android.view.View;

class PostEditFocusListener implements View.OnFocusChangeListener {
	final PostEditActivity activity;

    PostEditFocusListener(PostEditActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		if (hasFocus) {
			activity.autoCheckBox.setChecked(false);
			activity.shareCheckBox.setChecked(false);
			activity.autoCheckBox.setEnabled(false);
			activity.shareCheckBox.setEnabled(false);
			activity.clearImageView.setEnabled(false);
			activity.addPhotoIcon.setEnabled(false);
		} else {
			activity.autoCheckBox.setEnabled(true);
			activity.shareCheckBox.setEnabled(true);
			activity.clearImageView.setEnabled(true);
			activity.addPhotoIcon.setEnabled(true);
		}
	}
}
