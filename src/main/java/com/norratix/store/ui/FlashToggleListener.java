/*
 * Toggles the camera torch on each click and swaps the button image to match.
 */
package com.norratix.store.ui;

import android.view.View;

import com.norratix.store.R;

class FlashToggleListener implements View.OnClickListener{

	final CaptureActivity activity;
	
	FlashToggleListener(CaptureActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// The activity's paused flag doubles as the torch state: true means the torch is on.
		if(activity.paused){
			activity.paused = false;
			activity.actionButton.setBackgroundResource(R.drawable.scan_led_off);
			activity.cameraManager.setTorch(false);
		}
		else{
			activity.paused = true;
			activity.actionButton.setBackgroundResource(R.drawable.scan_led_on);
			activity.cameraManager.setTorch(true);
		}
	}

}
