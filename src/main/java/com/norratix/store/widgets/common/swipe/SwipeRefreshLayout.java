/*
 * Watches vertical swipes over its first child. onInterceptTouchEvent takes over a gesture once it
 * moves toward an edge the child cannot scroll past. On lift, onTouchEvent compares the total
 * distance with the threshold and starts a refresh or a load. Both flags are set here before the
 * listener runs, and while either is set no new swipe is taken. dispatchDraw paints the striped
 * bar at the top for refreshing and at the bottom for loading.
 */
package com.norratix.store.widgets.common.swipe;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Holds a scrolling child. A swipe down while the child is at its top starts a refresh (the
 * OnRefreshListener); a swipe up while it is at its bottom starts a load (the OnLoadListener),
 * as far as the mode allows. While refreshing or loading, a bar in the colour scheme runs along
 * that edge, until setRefreshing(false) or setLoading(false).
 */
public class SwipeRefreshLayout extends FrameLayout {
    private final Paint barPaint = new Paint();
    /**
     * Swipe length in pixels needed to start work: 64 dp times the density. A quarter of it is
     * enough to take the gesture over.
     */
    private final float threshold;
    /**
     * Only the swipe down at the top is answered until setMode changes this.
     */
    private SwipeMode mode = SwipeMode.PULL_FROM_START;
    /**
     * A single default colour, so the bar can be drawn before any scheme is set.
     */
    private int[] colors = {0xff3399ff};
    private OnRefreshListener refreshListener;
    private OnLoadListener loadListener;
    private boolean refreshing;
    private boolean loading;
    private float downY;
    /**
     * True once the gesture belongs to this layout; returning it from onInterceptTouchEvent sends
     * the rest of the gesture to onTouchEvent.
     */
    private boolean dragging;

    public SwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        threshold = 64 * getResources().getDisplayMetrics().density;
        setWillNotDraw(false);
    }

    public void setMode(SwipeMode mode) {
        this.mode = mode;
    }

    /** Colour resources for the progress bar, used in turn. */
    public void setColorScheme(int... colorResIds) {
        // Each resource id is turned into a colour now, and the array's length sets how many
        // stripes the bar has.
        colors = new int[colorResIds.length];
        for (int i = 0; i < colorResIds.length; i++)
            colors[i] = getResources().getColor(colorResIds[i]);
        invalidate();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadListener(OnLoadListener listener) {
        loadListener = listener;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        invalidate();
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        invalidate();
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public boolean isLoading() {
        return loading;
    }

    private View target() {
        // Only the first child is treated as the scrolling content.
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private boolean allowsStart() {
        return mode == SwipeMode.PULL_FROM_START || mode == SwipeMode.BOTH;
    }

    private boolean allowsEnd() {
        return mode == SwipeMode.PULL_FROM_END || mode == SwipeMode.BOTH;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View target = target();
        // With no child, or with work already running, every event is left to the child.
        if (target == null || refreshing || loading)
            return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A finger-down is never intercepted, so the child always sees the start of a
                // gesture.
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                // canScrollVertically(-1) being false means the child is at its top, so a downward
                // move counts there. Example at density 2 (threshold 128 px): a qualifying move of
                // dy=40 is more than 32, so the gesture is taken. A move toward an edge that does
                // not qualify leaves dragging as it was.
                if ((dy > 0 && allowsStart() && !target.canScrollVertically(-1))
                        || (dy < 0 && allowsEnd() && !target.canScrollVertically(1)))
                    dragging = Math.abs(dy) > threshold / 4;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                // Returning true on down keeps the rest of the gesture coming here when no child
                // takes it.
                return true;
            case MotionEvent.ACTION_UP:
                // Distance is measured from the down point, not from where the gesture was taken
                // over. With a threshold of 128 px, a lift 150 px below the start refreshes, and
                // one 100 px below does nothing.
                float dy = ev.getY() - downY;
                dragging = false;
                // refreshing and loading are tested again because events can reach here without
                // passing the intercept check, when the child does not take them.
                if (dy > threshold && allowsStart() && !refreshing && !loading) {
                    // The state is set before the listener runs, so a listener that finishes at
                    // once with setRefreshing(false) leaves it cleared.
                    setRefreshing(true);
                    if (refreshListener != null)
                        refreshListener.onRefresh();
                } else if (-dy > threshold && allowsEnd() && !refreshing && !loading) {
                    setLoading(true);
                    if (loadListener != null)
                        loadListener.onLoadMore();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                return true;
        }
        // Every event is consumed, so once a gesture reaches here the child gets none of it.
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (!refreshing && !loading)
            return;
        float h = 4 * getResources().getDisplayMetrics().density;
        // When both flags are set, refreshing wins and the bar is drawn at the top.
        float top = refreshing ? 0 : getHeight() - h;
        // The width is split evenly among the colours: three colours across 900 px make stripes of
        // 300 px.
        float part = (float) getWidth() / colors.length;
        for (int i = 0; i < colors.length; i++) {
            barPaint.setColor(colors[i]);
            canvas.drawRect(part * i, top, part * (i + 1), top + h, barPaint);
        }
    }
}
