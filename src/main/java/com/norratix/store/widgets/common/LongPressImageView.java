/*
 * Splits a press into a tap or a held repeat. onTouchEvent schedules repeater on press, and
 * repeater calls the listener and reschedules itself. Release, cancel or leaving the window
 * removes it.
 */
package com.norratix.store.widgets.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ImageView;

/**
 * A step button that repeats while held: after the long-press delay it calls the listener's
 * handleClick every interval milliseconds until the finger lifts. A short tap stays a plain click.
 */
public class LongPressImageView extends ImageView {
    private LongPressListener listener;
    /**
     * Milliseconds between repeats; 100 until setLongPressListener sets it.
     */
    private long interval = 100;
    private boolean repeating;
    private final Runnable repeater = new Runnable() {
        @Override
        public void run() {
            // With no listener nothing repeats and repeating stays false, so the release becomes a
            // normal click.
            if (listener == null)
                return;
            repeating = true;
            listener.handleClick(LongPressImageView.this);
            // The first call comes at the long-press timeout, then one per interval. Held 1000 ms
            // past the timeout at 100 ms, that makes 11 calls.
            postDelayed(this, interval);
        }
    };

    public LongPressImageView(Context context) {
        this(context, null);
    }

    public LongPressImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public void setLongPressListener(LongPressListener listener, long interval) {
        this.listener = listener;
        this.interval = interval;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                repeating = false;
                postDelayed(repeater, ViewConfiguration.getLongPressTimeout());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(repeater);
                if (repeating) {
                    // the held steps replace the click: the view sees a cancel instead
                    repeating = false;
                    // Sending super a cancel clears the pressed state without a click, so an
                    // OnClickListener does not also fire.
                    MotionEvent cancel = MotionEvent.obtain(event);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                    return true;
                }
                break;
        }
        // Because the constructor makes the view clickable, super returns true on press, so the
        // rest of the gesture arrives here.
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(repeater);
        super.onDetachedFromWindow();
    }
}
