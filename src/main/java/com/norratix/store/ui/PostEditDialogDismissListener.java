/*
 * Click handler that closes the activity's tipDialog when one exists.
 */
package com.norratix.store.ui;

import android.view.View;

class PostEditDialogDismissListener implements View.OnClickListener {
	final PostEditActivity activity;

    PostEditDialogDismissListener(PostEditActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onClick(View v) {
		// A null tipDialog means there is nothing to close, and the click is ignored.
		if (activity.tipDialog != null) {
			activity.tipDialog.dismiss();
		}
	}
}
