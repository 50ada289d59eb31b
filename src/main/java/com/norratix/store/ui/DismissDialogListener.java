/*
 * Click listener for the cancel button of the remove-favorite dialog. A click only dismisses the
 * AlertDialog handed in at construction.
 */
package com.norratix.store.ui;

import android.app.AlertDialog;
import android.view.View;

class DismissDialogListener implements View.OnClickListener {
	final FavoriteFacerFragment fragment;
	final AlertDialog dialog;

	DismissDialogListener(FavoriteFacerFragment fragment, AlertDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
	}

}
