// Stand-in for the support library's ViewPager (android.support.v4.view.ViewPager): a small working pager. Its adapter's pages lie side by side,
// one page wide each; the current one shows, a swipe or setCurrentItem switches, and listeners hear of the change.
package android.support.v4.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ViewPager extends ViewGroup {
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;

    public interface OnPageChangeListener {
        /** The pager scrolled: page, offset fraction, offset pixels. */
        default void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        /** A page became the current one. */
        default void onPageSelected(int position) {
        }

        /** The scroll state changed (SCROLL_STATE_*). */
        default void onPageScrollStateChanged(int state) {
        }
    }

    private static class Page {
        final Object object;
        final int position;

        Page(Object object, int position) {
            this.object = object;
            this.position = position;
        }
    }

    private PagerAdapter adapter;
    private final List<Page> pages = new ArrayList<Page>();
    private int current;
    private int offscreenPageLimit = 1;
    private OnPageChangeListener listener;
    private final List<OnPageChangeListener> listeners = new ArrayList<OnPageChangeListener>();
    private boolean firstLayout = true;
    private final int touchSlop;
    private float downX;
    private boolean dragging;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            dataSetChanged();
        }
    };

    public ViewPager(Context context) {
        this(context, null);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(PagerAdapter newAdapter) {
        if (adapter != null) {
            adapter.unregisterDataSetObserver(observer);
            adapter.startUpdate(this);
            for (Page page : pages) {
                adapter.destroyItem(this, page.position, page.object);
            }
            adapter.finishUpdate(this);
            pages.clear();
            scrollTo(0, 0);
        }
        adapter = newAdapter;
        current = 0;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
            if (firstLayout) {
                requestLayout();
            } else {
                populate();
                requestLayout();
            }
        }
    }

    public PagerAdapter getAdapter() {
        return adapter;
    }

    public int getCurrentItem() {
        return current;
    }

    public void setCurrentItem(int item) {
        setCurrentItem(item, !firstLayout);
    }

    /** Switches to the given page (smoothScroll is accepted; the switch is immediate). */
    public void setCurrentItem(int item, boolean smoothScroll) {
        if (adapter == null || adapter.getCount() <= 0) {
            return;
        }
        item = Math.max(0, Math.min(item, adapter.getCount() - 1));
        boolean changed = item != current;
        current = item;
        if (!firstLayout) {
            populate();
            requestLayout();
            scrollTo(current * getWidth(), 0);
        }
        if (changed) {
            dispatchState(SCROLL_STATE_SETTLING);
            for (OnPageChangeListener l : allListeners()) {
                l.onPageSelected(item);
            }
            for (OnPageChangeListener l : allListeners()) {
                l.onPageScrolled(item, 0f, 0);
            }
            dispatchState(SCROLL_STATE_IDLE);
        }
    }

    public void setOffscreenPageLimit(int limit) {
        offscreenPageLimit = Math.max(1, limit);
        if (adapter != null && !firstLayout) {
            populate();
            requestLayout();
        }
    }

    public void setOnPageChangeListener(OnPageChangeListener l) {
        listener = l;
    }

    public void addOnPageChangeListener(OnPageChangeListener l) {
        listeners.add(l);
    }

    private List<OnPageChangeListener> allListeners() {
        List<OnPageChangeListener> all = new ArrayList<OnPageChangeListener>();
        if (listener != null) {
            all.add(listener);
        }
        all.addAll(listeners);
        return all;
    }

    private void dispatchState(int state) {
        for (OnPageChangeListener l : allListeners()) {
            l.onPageScrollStateChanged(state);
        }
    }

    private Page pageAt(int position) {
        for (Page page : pages) {
            if (page.position == position) {
                return page;
            }
        }
        return null;
    }

    private Page pageOf(View child) {
        for (Page page : pages) {
            if (adapter.isViewFromObject(child, page.object)) {
                return page;
            }
        }
        return null;
    }

    /** Makes the pages within the offscreen limit of the current one and lets the others go. */
    void populate() {
        if (adapter == null) {
            return;
        }
        int count = adapter.getCount();
        int first = Math.max(0, current - offscreenPageLimit);
        int last = Math.min(count - 1, current + offscreenPageLimit);
        adapter.startUpdate(this);
        for (Iterator<Page> it = pages.iterator(); it.hasNext(); ) {
            Page page = it.next();
            if (page.position < first || page.position > last) {
                adapter.destroyItem(this, page.position, page.object);
                it.remove();
            }
        }
        for (int position = first; position <= last; position++) {
            if (pageAt(position) == null) {
                pages.add(new Page(adapter.instantiateItem(this, position), position));
            }
        }
        Page primary = pageAt(current);
        if (primary != null) {
            adapter.setPrimaryItem(this, current, primary.object);
        }
        adapter.finishUpdate(this);
    }

    void dataSetChanged() {
        adapter.startUpdate(this);
        for (Iterator<Page> it = pages.iterator(); it.hasNext(); ) {
            Page page = it.next();
            // Each page kept here stays at its old position even when getItemPosition returns a
            // new one; the support ViewPager moves such a page to the new index.
            if (adapter.getItemPosition(page.object) == PagerAdapter.POSITION_NONE || page.position >= adapter.getCount()) {
                adapter.destroyItem(this, page.position, page.object);
                it.remove();
            }
        }
        adapter.finishUpdate(this);
        current = Math.max(0, Math.min(current, adapter.getCount() - 1));
        populate();
        requestLayout();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        firstLayout = true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        populate();
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        if (adapter != null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                Page page = pageOf(child);
                if (page != null) {
                    // Every page is exactly one view width wide with no page margin; the support
                    // ViewPager sizes each page by the adapter's getPageWidth and adds a margin
                    // between pages.
                    int left = page.position * width + getPaddingLeft();
                    child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
                }
            }
        }
        scrollTo(current * width, 0);
        firstLayout = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > touchSlop) {
            dragging = true;
            dispatchState(SCROLL_STATE_DRAGGING);
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (adapter == null || adapter.getCount() == 0 || getWidth() == 0) {
            return false;
        }
        int width = getWidth();
        float dx = ev.getX() - downX;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                int x = Math.max(0, Math.min((int) (current * width - dx), (adapter.getCount() - 1) * width));
                scrollTo(x, 0);
                for (OnPageChangeListener l : allListeners()) {
                    l.onPageScrolled(x / width, (x % width) / (float) width, x % width);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // The page changes only when the finger travels more than a quarter of the width.
                // For example, on a 400-pixel pager a drag must pass 100 pixels. Fling velocity
                // plays no part, unlike the support ViewPager, which weighs velocity as well as
                // distance.
                int target = dx < -width / 4f ? current + 1 : dx > width / 4f ? current - 1 : current;
                if (target == current || target < 0 || target >= adapter.getCount()) {
                    scrollTo(current * width, 0);
                    dispatchState(SCROLL_STATE_IDLE);
                } else {
                    setCurrentItem(target, true);
                }
                return true;
        }
        return false;
    }
}
