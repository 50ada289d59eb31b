package com.norratix.store.ui;

import android.view.View;

class DialogDismissListener5 implements View.OnClickListener {
	final FacerListFragment fragment;

	DialogDismissListener5(FacerListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		fragment.dialog.dismiss();
	}
}
