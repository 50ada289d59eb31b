/*
 * Click handler that passes straight to the activity's validateAndSubmit.
 */
package com.norratix.store.ui;

import android.view.View;

class PostEditRefreshClickListener implements View.OnClickListener {
	final PostEditActivity activity;

    PostEditRefreshClickListener(PostEditActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onClick(View v) {
		activity.validateAndSubmit();
	}
}
