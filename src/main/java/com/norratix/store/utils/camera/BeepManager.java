/*
 * updatePrefs reads the ringer mode and creates the tone generator when it is first needed.
 * playBeepSoundAndVibrate stays silent until updatePrefs has run. close releases the generator
 * until the next updatePrefs. All methods share one lock.
 */
package com.norratix.store.utils.camera;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Vibrator;

/** The short beep and buzz that tell the user a code was read; silent while the phone's ringer is not normal. */
public final class BeepManager {
	private final Activity activity;
	private ToneGenerator tone;
	private boolean beep;

	public BeepManager(Activity activity) {
		this.activity = activity;
	}

	public synchronized void updatePrefs() {
		AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		// When there is no audio service, the beep is still allowed.
		beep = audio == null || audio.getRingerMode() == AudioManager.RINGER_MODE_NORMAL;
		if (beep && tone == null) {
			tone = new ToneGenerator(AudioManager.STREAM_MUSIC, 80);
		}
	}

	public synchronized void playBeepSoundAndVibrate() {
		if (beep && tone != null) {
			tone.startTone(ToneGenerator.TONE_PROP_BEEP, 150);
		}
		// Vibration happens whatever the ringer mode is.
		Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
		if (vibrator != null) {
			vibrator.vibrate(200L);
		}
	}

	public synchronized void close() {
		if (tone != null) {
			tone.release();
			tone = null;
		}
	}

	public synchronized void destroy() {
		close();
	}
}
