/*
 * Click handler that starts the collect dialog's watch-record upload.
 */
package com.norratix.store.ui;

import android.view.View;

class SubmitClickListener implements View.OnClickListener{

	final CollectWatchDialog dialog;
	
	SubmitClickListener(CollectWatchDialog dialog){
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.uploadWatchRecord();
	}

}
