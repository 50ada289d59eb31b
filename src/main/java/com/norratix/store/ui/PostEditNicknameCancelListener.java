/*
 * Cancel listener for the nickname dialog whose onCancel does nothing.
 */
package com.norratix.store.ui;

import android.content.DialogInterface;

class PostEditNicknameCancelListener implements DialogInterface.OnCancelListener {
	final PostEditActivity activity;

	PostEditNicknameCancelListener(PostEditActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onCancel(DialogInterface dialog) {
	}
}
