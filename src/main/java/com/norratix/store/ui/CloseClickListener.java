/*
 * Finishes the owning EditUserInfoActivity when the bound view is clicked, with no other work.
 */
package com.norratix.store.ui;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

	final EditUserInfoActivity activity;
	CloseClickListener(EditUserInfoActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
