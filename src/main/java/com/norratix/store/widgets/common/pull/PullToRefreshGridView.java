/*
 * Turns vertical drags on a grid into pull events. onInterceptTouchEvent records where each
 * gesture starts, and onTouchEvent arms an edge once the drag passes the threshold at an end that
 * shows in full. Lifting the finger on an armed edge calls release, which sets loadingEdge and
 * calls the listener. loadingEdge is what isLoading reports and what dispatchDraw paints as a bar,
 * until onRefreshComplete clears it and rebinds the rows. Only one load runs at a time, because
 * release ignores pulls while loadingEdge is set.
 */
package com.norratix.store.widgets.common.pull;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

/**
 * A GridView that answers a pull: dragged down while its first row shows in full, it calls the
 * listener's onPullDownToRefresh; dragged up while its last row shows in full, onPullUpToRefresh.
 * Between the pull and onRefreshComplete it is loading and draws a bar at the pulled edge.
 */
public class PullToRefreshGridView extends GridView implements PullLoadable {
    /**
     * Edge codes shared by armed and loadingEdge; NONE means no edge.
     */
    private static final int NONE = 0, START = 1, END = 2;
    private final Paint barPaint = new Paint();
    /**
     * Drag distance in pixels needed to arm an edge: 48 dp times the screen density, so 144 px at
     * density 3.
     */
    private final float threshold;
    private Mode mode = Mode.BOTH;
    private PullListener listener;
    private float downY;
    /**
     * The edge this gesture would release if lifted now; cleared at every finger-down.
     */
    private int armed = NONE;
    /**
     * The edge whose load is running. Any value other than NONE is the loading state, and it
     * blocks new releases.
     */
    private int loadingEdge = NONE;

    public PullToRefreshGridView(Context context) {
        this(context, null);
    }

    public PullToRefreshGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        threshold = 48 * getResources().getDisplayMetrics().density;
        barPaint.setColor(Color.rgb(0x33, 0x99, 0xff));
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setOnRefreshListener(PullListener listener) {
        this.listener = listener;
    }

    /**
     * Ends the loading state and binds the rows again, since adapters skip binding while loading.
     */
    public void onRefreshComplete() {
        // Returns early when not loading, so a repeated or stray completion does not rebind every
        // row.
        if (loadingEdge == NONE)
            return;
        loadingEdge = NONE;
        // invalidateViews, unlike invalidate, makes the grid bind its rows again, which restores
        // the rows skipped during loading.
        invalidateViews();
    }

    @Override
    public boolean isLoading() {
        return loadingEdge != NONE;
    }

    /** The finger-down passes here even when a row takes it, so that a pull may start on a row. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // downY is the origin for every dy worked out in onTouchEvent. armed is cleared so an
            // edge left from the previous gesture cannot be released.
            downY = ev.getY();
            armed = NONE;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // A positive dy means the finger moved down. Example at density 2 (threshold 96
                // px): down at y=100 and a move to y=220 give dy=120, which arms START if the mode
                // allows it and the first row shows in full.
                float dy = ev.getY() - downY;
                // A drag back within the threshold disarms. A drag past it toward an edge that
                // does not qualify leaves armed as it was.
                if (dy > threshold && mode.allowsStart() && atStart())
                    armed = START;
                else if (-dy > threshold && mode.allowsEnd() && atEnd())
                    armed = END;
                else if (Math.abs(dy) < threshold)
                    armed = NONE;
                break;
            case MotionEvent.ACTION_UP:
                // Releasing only on lift makes the listener run once per gesture, not once per
                // move event.
                if (armed != NONE)
                    release(armed);
                armed = NONE;
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture, for example one taken over by a parent, never releases.
                armed = NONE;
                break;
        }
        // The grid still scrolls as usual; a pull does not consume the events.
        return super.onTouchEvent(ev);
    }

    private void release(int edge) {
        // While a load runs, or when no listener is set, the pull is dropped and loadingEdge stays
        // NONE.
        if (loadingEdge != NONE || listener == null)
            return;
        // Set before the listener runs. A listener that finishes at once through onRefreshComplete
        // then finds the view loading and clears it; in the other order the early return would
        // skip the clearing and the state would stay set.
        loadingEdge = edge;
        invalidate();
        if (edge == START)
            listener.onPullDownToRefresh(new PullEvent(this));
        else
            listener.onPullUpToRefresh(new PullEvent(this));
    }

    boolean atStart() {
        // An empty grid counts as being at both edges, so a pull still works when there are no
        // rows.
        if (getChildCount() == 0)
            return true;
        // The first adapter item must be on screen, and its top must not be above the top padding,
        // so that it shows in full.
        return getFirstVisiblePosition() == 0 && getChildAt(0).getTop() >= getPaddingTop();
    }

    boolean atEnd() {
        if (getChildCount() == 0)
            return true;
        View last = getChildAt(getChildCount() - 1);
        // The last adapter item must be laid out, and its bottom must be at or above the inner
        // bottom edge.
        return getLastVisiblePosition() >= getCount() - 1
                && last.getBottom() <= getHeight() - getPaddingBottom();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (loadingEdge == NONE)
            return;
        // The bar is 4 dp high. It is drawn after the children, so it lies over them.
        float h = 4 * getResources().getDisplayMetrics().density;
        if (loadingEdge == START)
            canvas.drawRect(0, 0, getWidth(), h, barPaint);
        else
            canvas.drawRect(0, getHeight() - h, getWidth(), getHeight(), barPaint);
    }
}
