/*
 * Handles a click on one button of an advice dialog; the button is fixed when the listener is
 * built, not taken from the click.
 */
package com.norratix.store.ui;

import android.content.DialogInterface;

class AdviceDialogClickListener implements DialogInterface.OnClickListener {

	final AdviceActivity activity;
	final int buttonIndex;
	
	AdviceDialogClickListener(AdviceActivity activity,int buttonIndex) {
		this.activity = activity;
		this.buttonIndex = buttonIndex;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which){

		// Index 0 clears the typed message and closes both dialog and activity; any other index
		// only dismisses the dialog.
		if (buttonIndex == 0) {
			activity.messageInput.setText("");
			dialog.dismiss();
			activity.finish();
		} else {
			dialog.dismiss();
		}
	}
}
