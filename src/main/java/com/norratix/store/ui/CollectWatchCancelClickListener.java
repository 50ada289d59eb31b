/*
 * A click handler holding the CollectWatchDialog it ends; calling finish on that dialog is its
 * whole action.
 */
package com.norratix.store.ui;

import android.view.View;

/**
 * Closes the dialog activity without submitting.
 */
class CollectWatchCancelClickListener implements View.OnClickListener{
	
	final CollectWatchDialog dialog;
	CollectWatchCancelClickListener(CollectWatchDialog dialog){
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.finish();
	}

}
