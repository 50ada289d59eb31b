/*
 * Draws nothing until setCameraManager supplies the framing square. Each draw schedules a redraw
 * of just that square 80 ms later, so the scan line keeps moving until recycle clears the manager;
 * drawViewfinder only asks for a redraw.
 */
package com.norratix.store.utils.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/** Darkens the preview around the scan square and draws the square's frame and a moving scan line. */
public final class ViewfinderView extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private CameraManager cameraManager;
	private int lineOffset;

	public ViewfinderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setCameraManager(CameraManager cameraManager) {
		this.cameraManager = cameraManager;
	}

	public void drawViewfinder() {
		invalidate();
	}

	public void recycle() {
		cameraManager = null;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (cameraManager == null) {
			return;
		}
		Rect frame = cameraManager.getFramingRect();
		int width = getWidth();
		int height = getHeight();
		paint.setStyle(Paint.Style.FILL);
		// Semi-transparent black, drawn as four bands above, left of, right of and below the
		// square.
		paint.setColor(0x99000000);
		canvas.drawRect(0, 0, width, frame.top, paint);
		canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
		canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
		canvas.drawRect(0, frame.bottom, width, height, paint);
		paint.setColor(Color.GREEN);
		// The line moves 8 pixels per draw and wraps inside the square: for a height of 675 it
		// goes 8, 16, … 672, then 5. The max keeps an empty square from dividing by zero.
		lineOffset = (lineOffset + 8) % Math.max(1, frame.height());
		canvas.drawRect(frame.left, frame.top + lineOffset, frame.right, frame.top + lineOffset + 3, paint);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(4);
		canvas.drawRect(frame, paint);
		postInvalidateDelayed(80L, frame.left, frame.top, frame.right, frame.bottom);
	}
}
