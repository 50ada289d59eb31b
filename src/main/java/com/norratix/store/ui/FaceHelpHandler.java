/*
 * Runs the normal handling first, then for message 1, which FaceHelpSubmitCallback sends to
 * activity.handler after a successful submit, hides contentRoot and shows bottomBar; other codes
 * add nothing.
 */
package com.norratix.store.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class FaceHelpHandler extends Handler {

	final FaceHelpActivity activity;

	FaceHelpHandler(FaceHelpActivity paramFaceHelpActivity) {
		activity = paramFaceHelpActivity;
	}

	@Override
	public void dispatchMessage(Message paramMessage) {
		super.dispatchMessage(paramMessage);
		switch (paramMessage.what) {
		default:
			return;
		case 1:
			activity.contentRoot.setVisibility(View.GONE);
			activity.bottomBar.setVisibility(View.VISIBLE);
		}
	}
}
