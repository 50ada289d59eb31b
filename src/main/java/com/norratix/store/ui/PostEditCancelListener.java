/*
 * Cancel listener for a post-editor dialog whose onCancel does nothing, so cancelling only closes
 * the dialog.
 */
package com.norratix.store.ui;

import android.content.DialogInterface;

class PostEditCancelListener implements DialogInterface.OnCancelListener {
	final PostEditActivity activity;

    PostEditCancelListener(PostEditActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onCancel(DialogInterface dialog) {
	}
	
}
