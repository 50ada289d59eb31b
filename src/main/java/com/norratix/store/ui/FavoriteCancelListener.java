/*
 * Cancel listener for the remove-favorite dialog. Its onCancel is empty, so cancelling only closes
 * the dialog.
 */
package com.norratix.store.ui;

import android.content.DialogInterface;

class FavoriteCancelListener implements DialogInterface.OnCancelListener {
	final FavoriteFacerFragment fragment;

	FavoriteCancelListener(FavoriteFacerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCancel(DialogInterface dialog) {

	}

}
