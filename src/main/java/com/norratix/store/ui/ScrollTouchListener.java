/*
 * Pauses the clock preview while a finger is down on the scroll area and resumes it on release.
 * The background image covers the clock while it is paused.
 */
package com.norratix.store.ui;

import android.view.MotionEvent;
import android.view.View;

class ScrollTouchListener implements View.OnTouchListener {

	final FaceDetailActivityV2 activity;
	
	ScrollTouchListener(FaceDetailActivityV2 activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN :
				if (activity.clockView != null && activity.clockView.isRunning()) {
					activity.clockView.stop();
					activity.backgroundImage.setVisibility(View.VISIBLE);
				}
				break;
			case MotionEvent.ACTION_UP :
				if (activity.clockView != null && !activity.clockView.isRunning()) {
					activity.clockView.start();
					activity.backgroundImage.setVisibility(View.INVISIBLE);
				}
				break;
			case MotionEvent.ACTION_MOVE :
				break;
			default :
				break;
		}
		// Returning false leaves the event unconsumed, so the scrolling view still receives it and
		// can scroll.
		return false;
	}

}
