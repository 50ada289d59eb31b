package com.norratix.store.ui;

import android.app.AlertDialog;
import android.view.View;

class DismissClickListener implements View.OnClickListener {

	final WidgetSectionFragment owner;
	final AlertDialog dialog;

	DismissClickListener(WidgetSectionFragment owner, AlertDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// Closes the dialog only; nothing is saved or broadcast.
		dialog.dismiss();
	}
}
