/*
 * Draws a grey ring with a quarter-circle blue arc over it. onDraw animates the arc by advancing
 * its angle and scheduling the next frame, for as long as the view itself is VISIBLE.
 */
package com.norratix.store.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An indeterminate spinner: a grey ring with a blue arc that turns while the wheel is shown.
 */
public class ProgressWheel extends View {
    private static final int DEFAULT_SIZE_DP = 48;
    private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private float angle = 0;

    public ProgressWheel(Context context) {
        this(context, null);
    }

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        float width = 4 * getResources().getDisplayMetrics().density;
        rimPaint.setStyle(Paint.Style.STROKE);
        rimPaint.setStrokeWidth(width);
        rimPaint.setColor(Color.LTGRAY);
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeWidth(width);
        barPaint.setColor(Color.rgb(0x33, 0x99, 0xff));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (DEFAULT_SIZE_DP * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = rimPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        // The ring is inset by half the stroke so the stroke stays inside the view. At 96 px
        // square with an 8 px stroke, the bounds run from 4 to 92.
        float left = (getWidth() - size) / 2 + half;
        float top = (getHeight() - size) / 2 + half;
        bounds.set(left, top, left + size - 2 * half, top + size - 2 * half);
        canvas.drawArc(bounds, 0, 360, false, rimPaint);
        // Starting at angle - 90 puts the arc's start at the top when angle is 0, because canvas
        // angles begin at three o'clock and sweep clockwise.
        canvas.drawArc(bounds, angle - 90, 90, false, barPaint);
        if (getVisibility() == VISIBLE) {
            // Turning 10 degrees every 30 ms gives a full turn in 36 frames, about 1.1 s. The loop
            // stops while the view is not VISIBLE and resumes on its next draw.
            angle = (angle + 10) % 360;
            postInvalidateDelayed(30);
        }
    }
}
