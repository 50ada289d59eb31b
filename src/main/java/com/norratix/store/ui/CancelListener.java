/*
 * Dialog cancel callback tied to a WidgetSectionFragment; cancelling the dialog triggers no
 * action.
 */
package com.norratix.store.ui;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnCancelListener {

	final WidgetSectionFragment owner;

	CancelListener(WidgetSectionFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onCancel(DialogInterface dialog) {

	}
}
