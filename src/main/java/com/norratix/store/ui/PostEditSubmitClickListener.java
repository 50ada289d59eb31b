/*
 * Opens the image picker only when no photo is attached yet; with one or more photos the click is
 * ignored.
 */
package com.norratix.store.ui;

import android.view.View;

class PostEditSubmitClickListener implements View.OnClickListener {
	final PostEditActivity activity;

    PostEditSubmitClickListener(PostEditActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onClick(View v) {
		if (activity.photoFiles.size() > 0) {
			return;
		} else {
			// The keyboard is hidden before the picker opens over the editor.
			activity.inputMethodManager.hideSoftInputFromWindow(activity.contentEdit.getWindowToken(), 0);
			activity.openImagePicker();
		}
	}
}
