/*
 * Holds one camera between openDriver and closeDriver; all methods are synchronized, and each does
 * nothing while no camera is open. Frames arrive one per request. The last handler and message are
 * remembered, so restartScan can repeat the request until stopPreview forgets them.
 */
package com.norratix.store.utils.camera;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.List;

/** Opens the back camera for the scanner, runs its preview and hands one preview frame at a time to the decoder. */
public final class CameraManager {
	private final Context context;
	Camera camera;
	private Rect framingRect;
	private Handler frameHandler;
	private int frameMessage;

	public CameraManager(Context context) {
		this.context = context;
	}

	public synchronized boolean isOpen() {
		return camera != null;
	}

	public synchronized void openDriver(SurfaceHolder holder) throws IOException {
		// Camera.open returns null when the device has no back camera, and that case is reported
		// as an IOException, just like a failed preview display.
		Camera opened = Camera.open();
		if (opened == null) {
			throw new IOException("no camera");
		}
		try {
			opened.setPreviewDisplay(holder);
		} catch (IOException e) {
			// Released before rethrowing, so a failed open leaves the camera free for the next
			// attempt.
			opened.release();
			throw e;
		}
		camera = opened;
	}

	public synchronized void closeDriver() {
		if (camera != null) {
			camera.release();
			camera = null;
			// Cleared so that the framing square is computed afresh after the next open.
			framingRect = null;
		}
	}

	public synchronized void startPreview() {
		if (camera != null) {
			camera.startPreview();
		}
	}

	public synchronized void stopPreview() {
		if (camera != null) {
			camera.stopPreview();
		}
		frameHandler = null;
	}

	public synchronized void setTorch(boolean on) {
		if (camera == null) {
			return;
		}
		Camera.Parameters parameters = camera.getParameters();
		List<String> modes = parameters.getSupportedFlashModes();
		String mode = on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
		// A mode the camera does not list is ignored, so a phone without a flash keeps its
		// parameters unchanged.
		if (modes != null && modes.contains(mode)) {
			parameters.setFlashMode(mode);
			camera.setParameters(parameters);
		}
	}

	/** Asks for the next preview frame again, after the user tapped the preview. */
	public synchronized void restartScan() {
		if (frameHandler != null) {
			requestPreviewFrame(frameHandler, frameMessage);
		}
	}

	/** The next preview frame goes to the handler as its message: the YUV bytes, with width and height as arguments. */
	public synchronized void requestPreviewFrame(final Handler handler, final int message) {
		// Stored even without a camera, so restartScan can still repeat the request later.
		frameHandler = handler;
		frameMessage = message;
		if (camera != null) {
			// A one-shot callback fires for a single frame; every further frame needs another
			// request.
			camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
				public void onPreviewFrame(byte[] data, Camera frameCamera) {
					Camera.Size size = frameCamera.getParameters().getPreviewSize();
					handler.obtainMessage(message, size.width, size.height, data).sendToTarget();
				}
			});
		}
	}

	/** The square in the middle of the screen that the viewfinder frames. */
	public synchronized Rect getFramingRect() {
		if (framingRect == null) {
			DisplayMetrics metrics = context.getResources().getDisplayMetrics();
			// Example on a 1080x1920 screen: side 675, left 202, top 415, so the spare height is
			// split one part above and two below the square.
			int side = Math.min(metrics.widthPixels, metrics.heightPixels) * 5 / 8;
			int left = (metrics.widthPixels - side) / 2;
			int top = (metrics.heightPixels - side) / 3;
			framingRect = new Rect(left, top, left + side, top + side);
		}
		return framingRect;
	}
}
