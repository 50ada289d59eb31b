/*
 * Wraps the caller's adapter in SectionAdapter, whose rows are a vertical LinearLayout of header
 * then item, with the header shown only where startsSection finds a section start. On each draw,
 * updateStickyHeader picks the section of the first visible row, builds and measures its header,
 * and works out stickyOffset for the push-up. dispatchDraw then draws the rows, clipped if asked,
 * and paints that header over them. dispatchTouchEvent reads the same stickyPosition and
 * stickyOffset to send taps on the painted header to the listener, so a sticky header is only
 * tappable after a draw has set it.
 */
package com.norratix.store.widgets.common.stickylistheaders;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

/**
 * A ListView whose rows are grouped under section headers. Each section's first row carries its
 * header; with sticky headers on, the header of the section at the top stays drawn at the top
 * of the list (pushed up by the next section's header as it arrives), over the rows or, when not
 * drawing the list under it, with the rows cut off below it. Taps on headers go to the
 * OnHeaderClickListener.
 */
public class StickyListHeadersListView extends ListView {
    /**
     * The caller's adapter, kept unwrapped so the section logic can call getHeaderId and
     * getHeaderView directly.
     */
    private StickyListHeadersAdapter adapter;
    private OnHeaderClickListener headerClickListener;
    private boolean headersSticky = true;
    private boolean drawingListUnderStickyHeader = true;
    /**
     * The header view painted at the top, passed back as convertView when a later section's header
     * is requested.
     */
    private View stickyHeader;
    /**
     * Position of the section start whose header is stuck, or -1 when none is painted; touch
     * handling treats -1 as no sticky header.
     */
    private int stickyPosition = -1;
    /**
     * Vertical shift of the painted header in pixels: zero, or negative while the next section's
     * header pushes it up.
     */
    private int stickyOffset;
    /**
     * Whether the current gesture began on the sticky header. It is fixed at finger-down, so the
     * whole gesture is handled one way.
     */
    private boolean touchOnSticky;

    public StickyListHeadersListView(Context context) {
        this(context, null);
    }

    public StickyListHeadersListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAreHeadersSticky(boolean sticky) {
        headersSticky = sticky;
        invalidate();
    }

    public void setDrawingListUnderStickyHeader(boolean drawUnder) {
        drawingListUnderStickyHeader = drawUnder;
        invalidate();
    }

    public void setOnHeaderClickListener(OnHeaderClickListener listener) {
        headerClickListener = listener;
    }

    /**
     * Dropping the cached header makes the next draw build one from the new adapter; a null
     * adapter leaves the list with none.
     */
    public void setAdapter(StickyListHeadersAdapter adapter) {
        this.adapter = adapter;
        stickyHeader = null;
        stickyPosition = -1;
        super.setAdapter(adapter == null ? null : new SectionAdapter(adapter));
    }

    /** True when the row at position starts a new section. */
    boolean startsSection(int position) {
        // Needs a non-null adapter. Example: header ids 5, 5, 7 at positions 0 to 2 give true,
        // false, true.
        return position == 0 || adapter.getHeaderId(position) != adapter.getHeaderId(position - 1);
    }

    /** The first row of the section that holds position. */
    int sectionStart(int position) {
        // Walks back one row at a time, so the cost grows with the section's length, and position
        // 0 always ends the walk. With ids 5, 5, 7, sectionStart(1) is 0 and sectionStart(2) is 2.
        while (position > 0 && !startsSection(position))
            position--;
        return position;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // With no header to stick, the list draws as a plain ListView.
        if (!updateStickyHeader()) {
            super.dispatchDraw(canvas);
            return;
        }
        // Bottom edge of the painted header, which moves up with it while it is pushed.
        int headerBottom = getPaddingTop() + stickyOffset + stickyHeader.getMeasuredHeight();
        canvas.save();
        // The clip keeps rows from showing under the header, so the list looks cut off just below
        // it.
        if (!drawingListUnderStickyHeader)
            canvas.clipRect(0, headerBottom, getWidth(), getHeight());
        super.dispatchDraw(canvas);
        // Restoring drops the clip before the header is drawn, so the header itself is not
        // clipped.
        canvas.restore();
        canvas.save();
        // The header was laid out at 0,0, so this translation places it inside the padding and
        // applies the push-up offset.
        canvas.translate(getPaddingLeft(), getPaddingTop() + stickyOffset);
        stickyHeader.draw(canvas);
        canvas.restore();
    }

    /**
     * Works out the header to keep on top: that of the section holding the first visible row,
     * unless that row is the section's first and shows in full. False when there is none.
     */
    private boolean updateStickyHeader() {
        // In each of these cases there is nothing to stick. Setting stickyPosition to -1 also
        // turns off sticky-header taps.
        if (!headersSticky || adapter == null || getChildCount() == 0 || adapter.getCount() == 0) {
            stickyPosition = -1;
            return false;
        }
        int first = getFirstVisiblePosition();
        int start = sectionStart(first);
        View firstRow = getChildAt(0);
        if (start == first && firstRow.getTop() >= getPaddingTop()) {
            // the section's own header is in full view
            stickyPosition = -1;
            return false;
        }
        // A header is requested only when the section changes or after the cache was dropped, and
        // the old view is offered for reuse.
        if (stickyPosition != start || stickyHeader == null) {
            stickyHeader = adapter.getHeaderView(start, stickyHeader, this);
            stickyPosition = start;
        }
        // The header is measured on every draw at the list's inner width with free height, then
        // laid out at its own origin, so draw works though it has no parent.
        int widthSpec = MeasureSpec.makeMeasureSpec(getWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        stickyHeader.measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        stickyHeader.layout(0, 0, stickyHeader.getMeasuredWidth(), stickyHeader.getMeasuredHeight());
        int headerHeight = stickyHeader.getMeasuredHeight();
        // Reset on each draw, so an earlier push-up does not linger once the next header has
        // scrolled away.
        stickyOffset = 0;
        // the next section's header pushes the sticky one up
        if (getChildCount() > 1 && first + 1 < adapter.getCount() && startsSection(first + 1)) {
            // Child 1 holds the next section's first row, and its header is at the top of that
            // row. Example: top padding 0, header height 40 and nextTop 30 give stickyOffset -10,
            // raising the header by 10 px; at nextTop 40 or more the offset stays 0.
            int nextTop = getChildAt(1).getTop();
            if (nextTop < getPaddingTop() + headerHeight)
                stickyOffset = nextTop - getPaddingTop() - headerHeight;
        }
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Hits are tested against the painted position, push-up included, and only y is checked.
        boolean onSticky = stickyPosition >= 0 && stickyHeader != null
                && ev.getY() < getPaddingTop() + stickyOffset + stickyHeader.getHeight();
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN)
            touchOnSticky = onSticky;
        if (touchOnSticky) {
            // A click is reported only if the finger is lifted while still over the header.
            if (ev.getActionMasked() == MotionEvent.ACTION_UP && onSticky && headerClickListener != null)
                headerClickListener.onHeaderClick(this, stickyHeader, stickyPosition,
                        adapter.getHeaderId(stickyPosition), true);
            // Every event of such a gesture is consumed, so the rows below get none of it and
            // neither scroll nor click.
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    /** Wraps each row with its section header when the row starts a section. */
    private class SectionAdapter extends BaseAdapter {
        /**
         * The caller's adapter. Counts, items, ids, view types and enabled states all pass
         * straight through to it.
         */
        final StickyListHeadersAdapter inner;

        SectionAdapter(StickyListHeadersAdapter inner) {
            this.inner = inner;
            // Passes the inner adapter's change notices on to the list, which observes only this
            // wrapper.
            inner.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    // Dropping the cached header makes updateStickyHeader request a fresh one for
                    // the changed data, even when the section position has not changed.
                    stickyHeader = null;
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            });
        }

        @Override
        public int getCount() {
            return inner.getCount();
        }

        @Override
        public Object getItem(int position) {
            return inner.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return inner.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return inner.hasStableIds();
        }

        @Override
        public boolean isEnabled(int position) {
            return inner.isEnabled(position);
        }

        @Override
        public int getViewTypeCount() {
            return inner.getViewTypeCount();
        }

        /**
         * View types pass through unchanged, so a recycled row's item view has the same inner type
         * as the row being bound.
         */
        @Override
        public int getItemViewType(int position) {
            return inner.getItemViewType(position);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            LinearLayout row;
            View oldHeader = null;
            View oldItem = null;
            // A recycled row is recognised as a LinearLayout with exactly two children. Its header
            // and item are taken out and offered back to the inner adapter for reuse.
            if (convertView instanceof LinearLayout && ((LinearLayout) convertView).getChildCount() == 2) {
                row = (LinearLayout) convertView;
                oldHeader = row.getChildAt(0);
                oldItem = row.getChildAt(1);
                // The old views are detached first, because addView fails on a view that still has
                // a parent and the inner adapter may return the same views.
                row.removeAllViews();
            } else {
                row = new LinearLayout(getContext());
                row.setOrientation(LinearLayout.VERTICAL);
            }
            final View header = inner.getHeaderView(position, oldHeader, row);
            // Every row carries a header, hidden with GONE unless the row starts a section, so all
            // rows keep one shape for recycling.
            header.setVisibility(startsSection(position) ? VISIBLE : GONE);
            // A new listener is set on each bind and captures this position, so a recycled row
            // reports the position it now shows.
            header.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (headerClickListener != null)
                        headerClickListener.onHeaderClick(StickyListHeadersListView.this, header, position,
                                inner.getHeaderId(position), false);
                }
            });
            row.addView(header, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            // The item is bound after the header and placed at index 1, the order the recycling
            // check reads back.
            View item = inner.getView(position, oldItem, row);
            row.addView(item, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            return row;
        }
    }
}
