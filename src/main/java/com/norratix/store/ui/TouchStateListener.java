/*
 * Stops the clock view while the finger moves and starts it again on release; ACTION_DOWN alone
 * changes nothing. Returning false lets the touched view handle the event as well.
 */
package com.norratix.store.ui;

import android.view.MotionEvent;
import android.view.View;

class TouchStateListener implements View.OnTouchListener {

	final FaceDetailActivityV2 activity;
	
	TouchStateListener(FaceDetailActivityV2 activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN :
				break;
			case MotionEvent.ACTION_MOVE :
				if (activity.clockView != null) {
					activity.clockView.stop();
				}
				break;
			case MotionEvent.ACTION_UP :
				if (activity.clockView != null) {
					activity.clockView.start();
				}
				break;
			default :
				break;
		}
		return false;
	}
}
