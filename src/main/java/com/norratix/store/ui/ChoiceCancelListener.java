/*
 * Cancel callback for a choice dialog that holds its WidgetSectionFragment; cancelling takes no
 * action and changes nothing.
 */
package com.norratix.store.ui;

import android.content.DialogInterface;

class ChoiceCancelListener implements DialogInterface.OnCancelListener {

	final WidgetSectionFragment owner;

	ChoiceCancelListener(WidgetSectionFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onCancel(DialogInterface dialog) {

	}

}
