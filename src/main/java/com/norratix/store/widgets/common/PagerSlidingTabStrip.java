/*
 * Keeps a row of TextView tabs inside the scroll view in step with a ViewPager. setViewPager
 * registers a page listener, which updates the shared position fields, and an adapter observer,
 * which calls notifyDataSetChanged to rebuild the tabs. onDraw reads the position fields to place
 * the indicator, while updateTabStyles applies the styling fields to every tab. setViewPager must
 * come first, because notifyDataSetChanged reads the pager.
 */
package com.norratix.store.widgets.common;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tabs, one per page of a ViewPager, titled from the adapter's page titles. A tap on a
 * tab shows its page; as the pager scrolls, the indicator line slides under the tabs and the
 * current tab takes the selected text colour. Page changes are passed on to the listener set
 * here.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {
    /**
     * Holds only tabs made by addTab; updateTabStyles casts each child to TextView.
     */
    private final LinearLayout tabsContainer;
    private final Paint rectPaint = new Paint();
    private final Paint dividerPaint = new Paint();
    private ViewPager pager;
    private ViewPager.OnPageChangeListener delegateListener;
    /**
     * currentPosition and currentPositionOffset follow the scroll for the indicator.
     * selectedPosition is the highlighted page and changes only in setViewPager and
     * onPageSelected.
     */
    private int currentPosition;
    private float currentPositionOffset;
    private int selectedPosition;
    /**
     * Colours are ARGB; the 0x1a alpha makes the underline and dividers about 10 percent black.
     */
    private int indicatorColor = 0xff666666;
    private int underlineColor = 0x1a000000;
    private int dividerColor = 0x1a000000;
    /**
     * Sizes are in pixels, converted from dp in the constructor or given in pixels by the setters.
     */
    private int indicatorHeight;
    private int underlineHeight;
    private int dividerPadding;
    private int tabPadding;
    private int tabTextSize;
    private int tabTextColor = 0xff666666;
    private int selectedTabTextColor = 0xff666666;
    private int selectedTabTextStyle = Typeface.BOLD;
    private int tabBackgroundResId;
    private boolean shouldExpand;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fill viewport stretches the tab row to at least the strip's width, which weighted tabs
        // need in order to share it. setWillNotDraw(false) lets onDraw run on this view group.
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        float density = getResources().getDisplayMetrics().density;
        indicatorHeight = (int) (3 * density);
        underlineHeight = (int) (2 * density);
        dividerPadding = (int) (12 * density);
        tabPadding = (int) (12 * density);
        // 12 sp converted to pixels, so the text follows the user's font scale.
        tabTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics());
        rectPaint.setStyle(Paint.Style.FILL);
        // Dividers are one dp thick.
        dividerPaint.setStrokeWidth(density);
    }

    /** Follows the pager: builds a tab per page, again when its adapter changes, and listens to its page changes. */
    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        // The observer is registered on the adapter present at this call; an adapter set on the
        // pager later is not observed by it.
        pager.addOnPageChangeListener(new PageListener());
        if (pager.getAdapter() != null)
            pager.getAdapter().registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }
            });
        // Both start on the pager's current page, so the indicator and the highlight are right
        // before any scroll.
        selectedPosition = currentPosition = pager.getCurrentItem();
        notifyDataSetChanged();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        // Receives every page event after the strip has handled it. Only one listener is kept, and
        // setting another replaces it.
        delegateListener = listener;
    }

    /** Rebuilds the tabs from the pager's adapter. */
    public void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        int count = pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            CharSequence title = pager.getAdapter().getPageTitle(i);
            // A page without a title is labelled with its 1-based number, so page 0 shows "1".
            addTab(i, title == null ? String.valueOf(i + 1) : title);
        }
        // Needed because new tabs carry none of the styles yet.
        updateTabStyles();
    }

    private void addTab(final int position, CharSequence title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        tab.setFocusable(true);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Changing the page makes the pager call PageListener.onPageSelected, which moves
                // the highlight.
                pager.setCurrentItem(position);
            }
        });
        // updateTabStyles rewrites these layout params from shouldExpand right after the tabs are
        // built.
        tabsContainer.addView(tab, position, shouldExpand
                ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f)
                : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            if (tabBackgroundResId != 0)
                tab.setBackgroundResource(tabBackgroundResId);
            else
                tab.setBackground(null);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tab.getLayoutParams();
            // Expanded tabs share the strip's width and centre their titles in it: a side padding would only push
            // them past the strip's width, to be scrolled and cut, so they take none.
            if (shouldExpand) {
                tab.setPadding(0, 0, 0, 0);
                params.width = 0;
                params.weight = 1.0f;
            } else {
                tab.setPadding(tabPadding, 0, tabPadding, 0);
                params.width = LayoutParams.WRAP_CONTENT;
                params.weight = 0;
            }
            tab.setLayoutParams(params);
            // The highlight follows selectedPosition, not the scroll position, so it changes once
            // a page is selected rather than mid-swipe.
            boolean selected = i == selectedPosition;
            tab.setTextColor(selected ? selectedTabTextColor : tabTextColor);
            tab.setTypeface(null, selected ? selectedTabTextStyle : Typeface.NORMAL);
        }
    }

    private void scrollToChild(int position, int offset) {
        if (tabsContainer.getChildCount() == 0)
            return;
        // Centres the tab, shifted by the offset, in the strip. A tab at left 300 and 100 wide, in
        // a 400-wide strip with offset 0, gives 300 - (200 - 50) = 150. The first tab at offset 0
        // is not adjusted, so the strip rests at its start.
        int newScrollX = tabsContainer.getChildAt(position).getLeft() + offset;
        if (position > 0 || offset > 0)
            newScrollX -= getWidth() / 2 - tabsContainer.getChildAt(position).getWidth() / 2;
        scrollTo(newScrollX, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int tabCount = tabsContainer.getChildCount();
        // In the layout editor's preview, or with no tabs, only the base drawing runs.
        if (isInEditMode() || tabCount == 0)
            return;
        int height = getHeight();
        rectPaint.setColor(underlineColor);
        // The underline spans the whole tab row, which can be wider than the strip when the tabs
        // scroll.
        canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, rectPaint);
        // the indicator lies under the current tab, sliding towards the next one by the offset
        View currentTab = tabsContainer.getChildAt(Math.min(currentPosition, tabCount - 1));
        // The Math.min keeps the lookup in range when the position is past the last tab.
        float lineLeft = currentTab.getLeft();
        float lineRight = currentTab.getRight();
        // Between pages, both edges blend linearly toward the next tab. At offset 0.25, going from
        // a tab at 0..100 to one at 100..250, the line runs from 25 to 137.5.
        if (currentPositionOffset > 0f && currentPosition < tabCount - 1) {
            View nextTab = tabsContainer.getChildAt(currentPosition + 1);
            lineLeft = currentPositionOffset * nextTab.getLeft() + (1f - currentPositionOffset) * lineLeft;
            lineRight = currentPositionOffset * nextTab.getRight() + (1f - currentPositionOffset) * lineRight;
        }
        rectPaint.setColor(indicatorColor);
        canvas.drawRect(lineLeft, height - indicatorHeight, lineRight, height, rectPaint);
        dividerPaint.setColor(dividerColor);
        // A divider follows every tab but the last, inset by dividerPadding at top and bottom.
        for (int i = 0; i < tabCount - 1; i++) {
            View tab = tabsContainer.getChildAt(i);
            canvas.drawLine(tab.getRight(), dividerPadding, tab.getRight(), height - dividerPadding, dividerPaint);
        }
    }

    private class PageListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // A position that has no tab leaves the indicator as it was, but the event is still
            // passed on.
            if (tabsContainer.getChildCount() > position) {
                currentPosition = position;
                currentPositionOffset = positionOffset;
                // The pixel offset is that fraction of the current tab's width, so the strip
                // scrolls in step with the swipe.
                scrollToChild(position, (int) (positionOffset * tabsContainer.getChildAt(position).getWidth()));
                invalidate();
            }
            if (delegateListener != null)
                delegateListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Once scrolling settles, the strip snaps to the current page's tab with no offset.
            if (state == ViewPager.SCROLL_STATE_IDLE && pager != null)
                scrollToChild(pager.getCurrentItem(), 0);
            if (delegateListener != null)
                delegateListener.onPageScrollStateChanged(state);
        }

        @Override
        public void onPageSelected(int position) {
            selectedPosition = position;
            currentPosition = position;
            // Clearing the offset puts the indicator wholly under the new tab until the next
            // scroll event.
            currentPositionOffset = 0f;
            // Only selection restyles the tabs; scrolling just redraws.
            updateTabStyles();
            invalidate();
            if (delegateListener != null)
                delegateListener.onPageSelected(position);
        }
    }

    /**
     * The indicator, underline and divider setters only redraw, since onDraw reads those fields
     * directly. The tab setters call updateTabStyles instead.
     */
    public void setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
        invalidate();
    }

    public void setIndicatorColorResource(int resId) {
        // Resolves a colour resource to its ARGB value.
        setIndicatorColor(getResources().getColor(resId));
    }

    public void setIndicatorHeight(int indicatorLineHeightPx) {
        this.indicatorHeight = indicatorLineHeightPx;
        invalidate();
    }

    public void setUnderlineHeight(int underlineHeightPx) {
        this.underlineHeight = underlineHeightPx;
        invalidate();
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        invalidate();
    }

    /**
     * Takes effect at once on existing tabs by rewriting their layout params and padding.
     */
    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
        updateTabStyles();
    }

    /**
     * Pixels, applied with COMPLEX_UNIT_PX so no further scaling happens.
     */
    public void setTextSize(int textSizePx) {
        this.tabTextSize = textSizePx;
        updateTabStyles();
    }

    public void setTextColorResource(int resId) {
        this.tabTextColor = getResources().getColor(resId);
        updateTabStyles();
    }

    public void setSelectedTextColorResource(int resId) {
        this.selectedTabTextColor = getResources().getColor(resId);
        updateTabStyles();
    }

    /** The Typeface style (e.g. Typeface.BOLD) of the current tab's title. */
    public void setSelectedTabTextStyle(int style) {
        this.selectedTabTextStyle = style;
        updateTabStyles();
    }

    /** A drawable resource behind each tab; 0 for none. */
    public void setTabBackground(int resId) {
        this.tabBackgroundResId = resId;
        updateTabStyles();
    }

    /**
     * Used only while shouldExpand is false; expanded tabs take no side padding.
     */
    public void setTabPaddingLeftRight(int paddingPx) {
        this.tabPadding = paddingPx;
        updateTabStyles();
    }
}
