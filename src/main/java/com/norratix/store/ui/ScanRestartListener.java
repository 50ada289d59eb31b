/*
 * Click handler that asks the CaptureActivity's camera manager to restart scanning.
 */
package com.norratix.store.ui;

import android.view.View;

class ScanRestartListener implements View.OnClickListener{

	
	final CaptureActivity activity;
	
	ScanRestartListener(CaptureActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.cameraManager.restartScan();
	}

}
