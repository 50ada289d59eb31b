/*
 * Click listener that closes FacerListFragment.dialog. The field is read at click time, not at
 * construction.
 */
package com.norratix.store.ui;

import android.view.View;

class FirstConnDialogDismissListener implements View.OnClickListener {
	final FacerListFragment fragment;

	FirstConnDialogDismissListener(FacerListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		fragment.dialog.dismiss();
	}
}
