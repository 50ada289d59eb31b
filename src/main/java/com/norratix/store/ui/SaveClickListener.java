/*
 * Calls saveUserInfo on the owning EditUserInfoActivity when the bound view is clicked.
 */
package com.norratix.store.ui;

import android.view.View;

class SaveClickListener implements View.OnClickListener {

	final EditUserInfoActivity activity;
	SaveClickListener(EditUserInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.saveUserInfo();
	}
}
