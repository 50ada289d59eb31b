/*
 * Cancel listener for a dialog in CommunityPrivateLetterActivity. Its onCancel takes no action of
 * its own.
 */
package com.norratix.store.ui;

import android.content.DialogInterface;

class PrivateLetterCancelListener implements DialogInterface.OnCancelListener {

	final CommunityPrivateLetterActivity activity;

	PrivateLetterCancelListener(CommunityPrivateLetterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
	}
}
