/*
 * Handler for CommunityPrivateLetterActivity. After normal dispatch it hides the loading view when
 * message 1 arrives; other codes have no further effect.
 */
package com.norratix.store.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class PrivateLetterHandler extends Handler {

	final CommunityPrivateLetterActivity activity;

	PrivateLetterHandler(CommunityPrivateLetterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void dispatchMessage(Message msg) {
		super.dispatchMessage(msg);

		switch (msg.what) {
		case 1:
			activity.loadingView.setVisibility(View.GONE);
			break;
		default:
		}
	}
}
