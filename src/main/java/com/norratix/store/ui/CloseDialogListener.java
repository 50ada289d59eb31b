/*
 * Click handler that dismisses the dialog handed to it; the remove-favourite dialog uses it for
 * its cancel button.
 */
package com.norratix.store.ui;

import android.app.AlertDialog;
import android.view.View;

class CloseDialogListener implements View.OnClickListener {
	final FacerListFragment fragment;
	final AlertDialog dialog;

	CloseDialogListener(FacerListFragment fragment, AlertDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
	}
}
