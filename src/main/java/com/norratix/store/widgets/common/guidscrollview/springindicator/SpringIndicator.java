/*
 * Draws from two values the pager reports: position, the page at the left of the scroll, and
 * offset, the 0 to 1 fraction towards the next page. setViewPager registers a listener that stores
 * them, redraws and passes each callback on. Until it is called the page count is 0, so nothing is
 * drawn and taps are ignored.
 */
package com.norratix.store.widgets.common.guidscrollview.springindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The guide pages' indicator: a labelled dot per page (the adapter's page titles) and a coloured
 * drop that stretches like a spring from the current dot towards the next as the pager scrolls.
 * A tap on a dot shows its page. Page changes are passed on to the listener set here.
 */
public class SpringIndicator extends View {
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint springPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private ViewPager pager;
    private ViewPager.OnPageChangeListener listener;
    private int position;
    private float offset;

    public SpringIndicator(Context context) {
        this(context, null);
    }

    public SpringIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        dotPaint.setColor(Color.LTGRAY);
        springPaint.setColor(Color.rgb(0x33, 0x99, 0xff));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setViewPager(ViewPager viewPager) {
        pager = viewPager;
        // Starts the drop on the pager's current page before any scroll callback arrives.
        position = viewPager.getCurrentItem();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int page, float pageOffset, int pageOffsetPixels) {
                position = page;
                offset = pageOffset;
                invalidate();
                if (listener != null)
                    listener.onPageScrolled(page, pageOffset, pageOffsetPixels);
            }

            @Override
            public void onPageSelected(int page) {
                position = page;
                offset = 0;
                invalidate();
                if (listener != null)
                    listener.onPageSelected(page);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (listener != null)
                    listener.onPageScrollStateChanged(state);
            }
        });
        requestLayout();
        invalidate();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    private int count() {
        return pager == null || pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
    }

    private float radius() {
        // Half the height, capped at 14 dp: an 80 px view at density 2 gives min(40, 28) = 28.
        return Math.min(getHeight() / 2f, 14 * getResources().getDisplayMetrics().density);
    }

    private float dotX(int index) {
        // Centre of slot index: width 400 and four pages give 50, 150, 250 and 350. Callers check
        // that count is not 0 first.
        return getWidth() * (index + 0.5f) / count();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 40 dp of height, which resolveSize shrinks to an at-most limit or replaces with
        // an exact one.
        int height = (int) (40 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = count();
        if (count == 0)
            return;
        float r = radius();
        float cy = getHeight() / 2f;
        for (int i = 0; i < count; i++)
            canvas.drawCircle(dotX(i), cy, r, dotPaint);
        // head runs ahead in the first half of the scroll, the tail catches up in the second
        float from = dotX(position);
        float to = position + 1 < count ? dotX(position + 1) : from;
        // Example from 150 to 250: offset 0.25 puts the head at 200 and the tail at 150; offset
        // 0.75 puts the head at 250 and the tail at 200.
        float head = from + (to - from) * Math.min(1f, offset * 2);
        float tail = from + (to - from) * Math.max(0f, offset * 2 - 1);
        // The head shrinks towards 0.7r and the tail grows from 0.7r towards r; at rest both are
        // r. On the last page to equals from, so the drop stays on its dot.
        float headR = r * (1 - 0.3f * offset);
        float tailR = r * (0.7f + 0.3f * offset);
        if (offset == 0)
            headR = tailR = r;
        path.reset();
        // Each long edge curves through the centre line midway, pinching the waist, and the
        // circles round off both ends.
        path.moveTo(tail, cy - tailR);
        path.quadTo((tail + head) / 2, cy, head, cy - headR);
        path.lineTo(head, cy + headR);
        path.quadTo((tail + head) / 2, cy, tail, cy + tailR);
        path.close();
        canvas.drawPath(path, springPaint);
        canvas.drawCircle(head, cy, headR, springPaint);
        canvas.drawCircle(tail, cy, tailR, springPaint);
        for (int i = 0; i < count; i++) {
            CharSequence title = pager.getAdapter().getPageTitle(i);
            if (title != null)
                canvas.drawText(title.toString(), dotX(i), cy - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int count = count();
        if (count == 0)
            return false;
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Only a lift acts; x past either edge is clamped, and width 400 with four pages maps
            // x 260 to page 2.
            int index = (int) (event.getX() / getWidth() * count);
            pager.setCurrentItem(Math.max(0, Math.min(count - 1, index)));
        }
        return true;
    }
}
