/*
 * Lays the 27 index entries out in equal cells down its height and maps each touch's y to a cell.
 * It highlights that cell while the finger is down and reports the entry to the listener on every
 * event, including the release.
 */
package com.norratix.store.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A vertical strip of index letters. Touching or sliding over it reports the letter under the
 * finger, together with the touch event, to the listener.
 */
public class SlideBar extends View {
    /**
     * "#" comes first, so index 0 is "#" and the letters A to Z take indices 1 to 26.
     */
    private static final String[] LETTERS = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchLetterChangeListener listener;
    private int touchedIndex = -1;

    public interface OnTouchLetterChangeListener {
        void onTouchLetterChange(MotionEvent event, String letter);
    }

    public SlideBar(Context context) {
        this(context, null);
    }

    public SlideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnTouchLetterChangeListenner(OnTouchLetterChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Asks for 24 dp wide and 18 dp per entry tall, which is 486 dp for the 27 entries.
        setMeasuredDimension(resolveSize((int) (24 * density), widthMeasureSpec),
                resolveSize((int) (LETTERS.length * 18 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellHeight = (float) getHeight() / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == touchedIndex ? Color.rgb(0x33, 0x99, 0xff) : Color.DKGRAY);
            // Ascent is negative, so this baseline puts the midpoint between the text's ascent and
            // descent at the cell's vertical middle.
            float baseline = cellHeight * i + (cellHeight - paint.ascent() - paint.descent()) / 2;
            canvas.drawText(LETTERS[i], getWidth() / 2f, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // For example, a 486 px bar has 18 px cells, so y = 100 gives 100 / 486 * 27 = 5.55, index
        // 5, "E". Touches above or below the bar are clamped to "#" or "Z".
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        index = Math.max(0, Math.min(LETTERS.length - 1, index));
        int action = event.getAction();
        // Up or cancel clears the highlight, but the listener still hears the entry under the last
        // position.
        touchedIndex = action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL ? -1 : index;
        invalidate();
        if (listener != null)
            listener.onTouchLetterChange(event, LETTERS[index]);
        return true;
    }
}
