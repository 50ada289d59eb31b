/*
 * Swipe handler for the V2 preview pager. ACTION_DOWN records where the touch starts and pauses a
 * running clock behind the background image. ACTION_UP compares the horizontal travel with a
 * 30-pixel threshold and moves touchMode by one slide within the list bounds. It then loads that
 * slide's preview, selects its face, saves the index and resumes the clock.
 */
package com.norratix.store.ui;

import android.view.MotionEvent;
import android.view.View;

import com.norratix.store.model.DownloadRequest;
import com.norratix.store.utils.StoreUtils;

class PagerTouchListener implements View.OnTouchListener {

	final FaceDetailActivityV2 activity;
	
	PagerTouchListener(FaceDetailActivityV2 activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN :
				// slideIndex and slideCount get screen-relative coordinates; the swipe test below
				// uses only touchStartX and the view-relative release point.
				activity.slideIndex = (int) event.getRawX();
				activity.slideCount = (int) event.getRawY();
				activity.touchStartX = event.getX();
				activity.touchStartY = event.getY();
				if (activity.clockView != null && activity.clockView.isRunning()) {
					activity.clockView.stop();
					activity.backgroundImage.setVisibility(View.VISIBLE);
				}
				break;
			case MotionEvent.ACTION_UP :
				activity.touchDeltaX = event.getX();
				activity.touchDeltaY = event.getY();
				// swipe right shows the previous slide, swipe left the next one
				if (activity.touchDeltaX - activity.touchStartX > 30.0F) {
					// For example, a touch down at x=100 and up at x=150 travels 50 > 30, so
					// touchMode drops by one but never below 0.
					activity.touchMode--;
					if (activity.touchMode <= 0) {
						activity.touchMode = 0;
					}
				} else if (activity.touchStartX - activity.touchDeltaX > 30.0F) {
					activity.touchMode++;
					if (activity.touchMode >= activity.slides.size()) {
						activity.touchMode = activity.slides.size() - 1;
					}
				}

				// This also runs when neither threshold is crossed, so a tap reloads the current
				// slide. Because touchMode is clamped to size - 1, slides must not be empty.
				DownloadRequest item = (DownloadRequest) activity.slides.get(activity.touchMode);
				activity.loadImage(item.getPreviewUrl(), activity.previewImage);
				activity.selectFace(item.getFaceId());
				StoreUtils.saveSlideIndex(activity, activity.touchMode);
				
				if (activity.clockView != null && !activity.clockView.isRunning()) {
					activity.clockView.start();
					activity.backgroundImage.setVisibility(View.GONE);
				}
				break;
			case MotionEvent.ACTION_MOVE :
				break;
			default :
				break;
		}
		// Returning true consumes every event, so the view's own touch handling does not run.
		return true;
	}
}
