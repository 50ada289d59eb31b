/*
 * Pages through children by moving its own scroll offset. Every child is measured to the layout's
 * full size and child i is placed i widths to the right, so screen n shows at scrollX n times
 * width. A drag scrolls by the finger's movement. On lift, snapToScreen starts a Scroller
 * animation that computeScroll plays frame by frame, while setToScreen jumps with no animation.
 * currentScreen holds the destination screen and is shared by both methods, the fling decision and
 * relayout.
 */
package com.norratix.store.widgets.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Lays its children side by side, one screen (its own width) each, and shows one at a time. A
 * sideways swipe moves to the next or previous screen; setToScreen jumps to a screen.
 */
public class ScrollLayout extends ViewGroup {
    private final Scroller scroller;
    private final int touchSlop;
    private int currentScreen;
    private VelocityTracker velocityTracker;
    /**
     * lastX is where the last move was handled, so each move scrolls only by the change since
     * then; downX stays at the down point for the slop test.
     */
    private float lastX;
    private float downX;
    private boolean dragging;

    public ScrollLayout(Context context) {
        this(context, null);
    }

    public ScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int childWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int childHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++)
            getChildAt(i).measure(childWidth, childHeight);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(i * width, 0, (i + 1) * width, b - t);
        }
        // Keeps the current screen in view after a size change. It is skipped while an animation
        // runs so the scroller's offset is not overridden.
        if (changed && scroller.isFinished())
            scrollTo(currentScreen * width, 0);
    }

    public int getCurScreen() {
        return currentScreen;
    }

    /** Shows screen index at once, clamped to the screens there are. */
    public void setToScreen(int index) {
        // With three children, index 5 becomes 2 and -1 becomes 0; with no children the result is
        // 0.
        currentScreen = Math.max(0, Math.min(index, getChildCount() - 1));
        // Stops a running snap, which computeScroll would otherwise keep applying after the jump.
        scroller.forceFinished(true);
        scrollTo(currentScreen * getWidth(), 0);
    }

    /** Scrolls to screen index, clamped to the screens there are. */
    public void snapToScreen(int index) {
        currentScreen = Math.max(0, Math.min(index, getChildCount() - 1));
        int dx = currentScreen * getWidth() - getScrollX();
        // Duration is 2 ms per pixel, capped at 600 ms: 100 px takes 200 ms and a 720 px screen
        // takes 600 ms.
        scroller.startScroll(getScrollX(), 0, dx, 0, Math.min(Math.abs(dx) * 2, 600));
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                // A down during an animation is taken at once, so the finger can catch the moving
                // screen.
                dragging = !scroller.isFinished();
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                    // Restarting from here keeps the first scrollBy from jumping by the slop
                    // distance.
                    lastX = ev.getX();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (velocityTracker == null)
            velocityTracker = VelocityTracker.obtain();
        velocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (!scroller.isFinished())
                    scroller.abortAnimation();
                downX = lastX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // A finger moving left gives a positive delta and scrolls towards later screens;
                // nothing clamps the offset while dragging.
                scrollBy((int) (lastX - ev.getX()), 0);
                lastX = ev.getX();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                float velocity = velocityTracker.getXVelocity();
                // A fling faster than 600 px/s (positive means the finger moved right) changes the
                // screen by one; otherwise the nearest screen wins. With width 720, scrollX 1000
                // gives (1000+360)/720 = 1 and scrollX 1100 gives 2. The max avoids dividing by
                // zero before layout.
                int width = Math.max(1, getWidth());
                if (velocity > 600 && currentScreen > 0)
                    snapToScreen(currentScreen - 1);
                else if (velocity < -600 && currentScreen < getChildCount() - 1)
                    snapToScreen(currentScreen + 1);
                else
                    snapToScreen((getScrollX() + width / 2) / width);
                // Recycled and cleared so the next gesture obtains a fresh tracker.
                velocityTracker.recycle();
                velocityTracker = null;
                dragging = false;
                break;
        }
        // Consuming every event keeps the rest of a gesture coming here even when it began over no
        // child.
        return true;
    }
}
