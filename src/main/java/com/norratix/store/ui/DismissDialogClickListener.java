/*
 * Dismisses the AlertDialog passed at construction when the bound view is clicked, leaving the
 * FaceDetailActivity untouched.
 */
package com.norratix.store.ui;

import android.app.AlertDialog;
import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {

	final FaceDetailActivity activity;
	final AlertDialog dialog;
	
	DismissDialogClickListener(FaceDetailActivity activity,AlertDialog dialog){
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
