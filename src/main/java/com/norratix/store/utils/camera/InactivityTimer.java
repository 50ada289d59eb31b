/*
 * Posts itself on the main thread. start re-arms the five-minute countdown, replacing any earlier
 * one, and only cancel stops it, so the activity is finished when the delay runs out unless cancel
 * was called.
 */
package com.norratix.store.utils.camera;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/** Closes the scanner after five minutes without a code read. */
public final class InactivityTimer implements Runnable {
	private static final long INACTIVITY_MS = 5 * 60 * 1000L;
	private final Activity activity;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public InactivityTimer(Activity activity) {
		this.activity = activity;
	}

	public void start() {
		cancel();
		handler.postDelayed(this, INACTIVITY_MS);
	}

	public void cancel() {
		handler.removeCallbacks(this);
	}

	@Override
	public void run() {
		activity.finish();
	}
}
