/*
 * Draws one dot per page of the ViewPager given to setViewPager. It reads the page count from the
 * adapter on each measure and draw, and gets the current page from a page listener that redraws on
 * every selection.
 */
package com.norratix.store.widgets.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots under a ViewPager, one per page; the current page's dot is filled.
 */
public class CircleIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager pager;
    private int current;
    private final float radius;
    private final float gap;

    public CircleIndicator(Context context) {
        this(context, null);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        radius = 3 * density;
        gap = 8 * density;
    }

    public void setViewPager(ViewPager viewPager) {
        pager = viewPager;
        // Read now so the first draw marks the right dot before any page is selected.
        current = viewPager.getCurrentItem();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                current = position;
                invalidate();
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        invalidate();
    }

    private int count() {
        // No pager or no adapter counts as zero pages.
        return pager == null || pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Reserves one step (a dot plus a gap) per page, and at least one step when there are no
        // pages. The height is two diameters.
        int width = (int) (Math.max(1, count()) * (2 * radius + gap));
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize((int) (4 * radius), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = count();
        if (count == 0)
            return;
        float step = 2 * radius + gap;
        // Centres the row. With 4 pages, a 3 px radius and an 8 px gap (step 14) in a 100 px view,
        // x = (100 - 56 + 8) / 2 + 3 = 29. The dots sit at 29, 43, 57 and 71, leaving 26 px on
        // each side.
        float x = (getWidth() - count * step + gap) / 2 + radius;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            boolean selected = i == current;
            paint.setStyle(selected ? Paint.Style.FILL : Paint.Style.STROKE);
            paint.setColor(selected ? Color.WHITE : Color.LTGRAY);
            canvas.drawCircle(x + i * step, y, radius, paint);
        }
    }
}
