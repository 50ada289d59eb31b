/*
 * Opens the screenshot viewer the way the detail screen does, then drives its ScrollLayout with
 * synthetic touches. PictureActivity is built from the intent that the detail activity's click
 * started, so the viewer opens on the tapped screenshot, screen 1 of 3.
 */
package com.norratix.store.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;
import com.norratix.store.R;
import com.norratix.store.widgets.common.ScrollLayout;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class PictureActivityTest {

	/**
	 * Builds one event at (x, 100) with the given event time and down time 0, and sends it through
	 * the layout's own touch handling. The event is recycled after dispatch.
	 */
	private static void touch(ScrollLayout view, int action, float x, long time) {
		MotionEvent event = MotionEvent.obtain(0, time, action, x, 100, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	// A tap on an app's second screenshot opens the viewer on it; a slow drag to the left pages on, a tap closes it.
	@Test
	public void showsTheAppsScreenshotsFromTheTappedOneAndPages() throws Exception {
		DetailActivity detail = DetailActivityTest.open(1, "Pocket Compass");
		detail.imageContainer.getChildAt(1).findViewById(R.id.slide_image).performClick();
		Intent intent = shadowOf(detail).getNextStartedActivity();
		PictureActivity viewer = Robolectric.buildActivity(PictureActivity.class, intent).setup().get();
		ScrollLayout pages = viewer.findViewById(R.id.scrollview);
		assertEquals(3, pages.getChildCount());
		assertEquals(1, pages.getCurScreen());
		// Waits until all three pages have their images before the layout is measured.
		LoginActivityTest.waitFor(() -> ((ImageView) pages.getChildAt(0)).getDrawable() != null
			&& ((ImageView) pages.getChildAt(1)).getDrawable() != null && ((ImageView) pages.getChildAt(2)).getDrawable() != null);

		int width = pages.getWidth();
		assertTrue(width > 0);
		// Starting on screen 1 means the layout is scrolled by exactly one page width.
		assertEquals(width, pages.getScrollX());
		long t = SystemClock.uptimeMillis();
		touch(pages, MotionEvent.ACTION_DOWN, width - 10, t);
		// Ten moves one second apart cover width-20 pixels from right to left. For a width of 1000
		// they run from 990 to 10 in steps of 98, a slow drag that must still move to screen 2.
		for (int i = 1; i <= 10; i++) touch(pages, MotionEvent.ACTION_MOVE, width - 10 - i * (width - 20) / 10f, t + i * 1000);
		touch(pages, MotionEvent.ACTION_UP, 10, t + 11000);
		assertEquals(2, pages.getCurScreen());

		// A click on the current page closes the viewer.
		pages.getChildAt(2).performClick();
		assertTrue(viewer.isFinishing());
	}
}
