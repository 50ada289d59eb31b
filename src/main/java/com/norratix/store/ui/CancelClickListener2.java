package com.norratix.store.ui;

import android.view.View;

/**
 * Closes the dialog activity without submitting.
 */
class CancelClickListener2 implements View.OnClickListener{
	
	final CollectWatchDialog dialog;
	CancelClickListener2(CollectWatchDialog dialog){
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.finish();
	}

}
