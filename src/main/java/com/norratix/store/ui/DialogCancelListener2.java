package com.norratix.store.ui;

import android.content.DialogInterface;

class DialogCancelListener2 implements DialogInterface.OnCancelListener {
	final FacerListFragment fragment;

	DialogCancelListener2(FacerListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCancel(DialogInterface dialogInterface) {
	}
}
