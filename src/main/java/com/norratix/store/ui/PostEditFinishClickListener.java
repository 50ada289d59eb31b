/*
 * Click handler that closes the post editor by finishing its activity.
 */
package com.norratix.store.ui;

import android.view.View;

class PostEditFinishClickListener implements View.OnClickListener {
	final PostEditActivity activity;

    PostEditFinishClickListener(PostEditActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
