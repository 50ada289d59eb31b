/*
 * Click listener with two modes. Built with a dialog, it dismisses that dialog; built with only
 * the activity, it dismisses the activity's current dialog field.
 */
package com.norratix.store.ui;

import android.app.AlertDialog;
import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final FileMangerActivity activity;
	final WidgetSectionFragment owner;
	final AlertDialog dialog;

    DismissClickListener(FileMangerActivity fileMangerActivity) {
        activity = fileMangerActivity;
        owner = null;
        dialog = null;
    }

	DismissClickListener(WidgetSectionFragment owner, AlertDialog dialog) {
		this.activity = null;
		this.owner = owner;
		this.dialog = dialog;
	}

    @Override
    public void onClick(View v) {
		// Closes the dialog only; nothing is saved or broadcast.
		if (dialog != null) {
			dialog.dismiss();
			return;
		}
        // Reached only through the activity constructor. The field is read at click time, so the
        // activity's dialog must be set by then.
        activity.dialog.dismiss();
    }
}
