/*
 * Runs on the main thread and owns a decode thread. The constructor sets the reader's hints,
 * starts that thread and the preview, then requests the first frame. The camera passes each frame
 * to the decode thread's handler, and the outcome comes back here as a success or failure message.
 * A failure requests the next frame while running is true; a success or quitSynchronously clears
 * running, which ends the loop.
 */
package com.norratix.store.utils.camera;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.norratix.store.R;
import com.norratix.store.ui.CaptureActivity;

import java.util.Collection;
import java.util.EnumMap;
import java.util.Map;

/**
 * The scanner's loop: each preview frame is decoded with zxing on a thread of its own; a code read goes to
 * the activity, a frame without one asks for the next.
 */
public final class CaptureHandler extends Handler {
	private final CaptureActivity activity;
	private final CameraManager cameraManager;
	private final HandlerThread decodeThread = new HandlerThread("decode");
	private final Handler decodeHandler;
	private final MultiFormatReader reader = new MultiFormatReader();
	private boolean running = true;

	public CaptureHandler(CaptureActivity activity, Collection formats, Map hints, String characterSet, CameraManager cameraManager) {
		super(Looper.getMainLooper());
		this.activity = activity;
		this.cameraManager = cameraManager;
		Map<DecodeHintType, Object> decodeHints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		if (hints != null) {
			decodeHints.putAll(hints);
		}
		if (formats != null) {
			// Put after the caller's hints, so the formats and character set given as arguments
			// replace the same keys in hints.
			decodeHints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
		}
		if (characterSet != null) {
			decodeHints.put(DecodeHintType.CHARACTER_SET, characterSet);
		}
		reader.setHints(decodeHints);
		decodeThread.start();
		decodeHandler = new Handler(decodeThread.getLooper()) {
			@Override
			public void handleMessage(Message message) {
				if (message.what == R.id.decode) {
					decode((byte[]) message.obj, message.arg1, message.arg2);
				}
			}
		};
		cameraManager.startPreview();
		restartPreviewAndDecode();
	}

	private void decode(byte[] data, int width, int height) {
		// The whole frame is decoded, unmirrored, not just the framing square.
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
		try {
			com.google.zxing.Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
			Message.obtain(this, R.id.decode_succeeded, result).sendToTarget();
		} catch (ReaderException e) {
			Message.obtain(this, R.id.decode_failed).sendToTarget();
		} finally {
			// Reset after every attempt so nothing from one frame carries into the next.
			reader.reset();
		}
	}

	@Override
	public void handleMessage(Message message) {
		if (message.what == R.id.decode_succeeded) {
			// After a read, failure messages no longer request frames, so a frame asked for later
			// through CameraManager.restartScan is decoded once without looping.
			running = false;
			activity.handleDecode((com.google.zxing.Result) message.obj, null, 1.0f);
		} else if (message.what == R.id.decode_failed) {
			restartPreviewAndDecode();
		}
	}

	private void restartPreviewAndDecode() {
		if (running) {
			cameraManager.requestPreviewFrame(decodeHandler, R.id.decode);
			activity.drawViewfinder();
		}
	}

	public void quitSynchronously() {
		// Cleared first so that a failure message arriving during shutdown cannot request another
		// frame.
		running = false;
		cameraManager.stopPreview();
		decodeThread.quit();
		try {
			// Waits at most half a second for a decode in progress; an interrupt ends the wait
			// early.
			decodeThread.join(500L);
		} catch (InterruptedException ignored) {
		}
		// Drops results posted before the thread quit, so the activity receives no read after
		// shutdown.
		removeMessages(R.id.decode_succeeded);
		removeMessages(R.id.decode_failed);
	}
}
