// Stand-in for the support library's DrawerLayout (android.support.v4.widget.DrawerLayout): a small working drawer. The first child is the content;
// a child with layout_gravity start/left or end/right is a drawer that lies off the edge while closed and over the content while open.
package android.support.v4.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class DrawerLayout extends ViewGroup {

    /** Hears when a drawer has opened (a) or closed (b). */
    public interface DrawerListener {
        /**
         * This listener has only opened and closed; the support DrawerListener also has
         * onDrawerSlide and onDrawerStateChanged.
         */
        void onDrawerOpened(View drawerView);

        void onDrawerClosed(View drawerView);
    }

    public static class LayoutParams extends MarginLayoutParams {
        public int gravity = Gravity.NO_GRAVITY;
        boolean open;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            TypedArray a = c.obtainStyledAttributes(attrs, new int[]{android.R.attr.layout_gravity});
            gravity = a.getInt(0, Gravity.NO_GRAVITY);
            a.recycle();
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
            if (source instanceof LayoutParams) {
                gravity = ((LayoutParams) source).gravity;
            }
        }
    }

    private DrawerListener listener;
    private Drawable shadow;

    public DrawerLayout(Context context) {
        this(context, null);
    }

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public void setDrawerListener(DrawerListener l) {
        listener = l;
    }

    /** The shadow drawn beside an open drawer of the given gravity. */
    public void setDrawerShadow(int shadowResId, int gravity) {
        // The gravity argument is ignored, so one shadow serves drawers at either edge; the
        // support class keeps a separate shadow for each edge.
        shadow = getResources().getDrawable(shadowResId, getContext().getTheme());
        invalidate();
    }

    /** Opens the drawer. */
    public void openDrawer(View drawerView) {
        // The drawer jumps open on the next layout, and the listener hears of it at once. The
        // support DrawerLayout slides the drawer in and calls onDrawerOpened only when the slide
        // ends.
        setOpen(drawerView, true);
    }

    /** Closes the drawer. */
    public void closeDrawer(View drawerView) {
        setOpen(drawerView, false);
    }

    /** Whether the drawer is open. */
    public boolean isDrawerOpen(View drawerView) {
        return isDrawer(drawerView) && ((LayoutParams) drawerView.getLayoutParams()).open;
    }

    /** The drawer at the start edge, or the first drawer; null without one. */
    public View findDrawer() {
        View found = null;
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (isDrawer(child) && (found == null || !isEnd(child))) {
                found = child;
            }
        }
        return found;
    }

    private void setOpen(View drawerView, boolean open) {
        if (!isDrawer(drawerView)) {
            throw new IllegalArgumentException("View " + drawerView + " is not a drawer of this layout");
        }
        LayoutParams lp = (LayoutParams) drawerView.getLayoutParams();
        if (lp.open == open) {
            return;
        }
        lp.open = open;
        requestLayout();
        invalidate();
        if (listener != null) {
            if (open) {
                listener.onDrawerOpened(drawerView);
            } else {
                listener.onDrawerClosed(drawerView);
            }
        }
    }

    private boolean isDrawer(View child) {
        return child != null && child.getParent() == this && child.getLayoutParams() instanceof LayoutParams
                && (((LayoutParams) child.getLayoutParams()).gravity & Gravity.HORIZONTAL_GRAVITY_MASK) != 0;
    }

    private boolean isEnd(View child) {
        int g = Gravity.getAbsoluteGravity(((LayoutParams) child.getLayoutParams()).gravity, getLayoutDirection());
        return (g & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT;
    }

    private View openDrawer() {
        for (int i = 0; i < getChildCount(); i++) {
            if (isDrawerOpen(getChildAt(i))) {
                return getChildAt(i);
            }
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            if (isDrawer(child)) {
                child.measure(getChildMeasureSpec(widthMeasureSpec, lp.leftMargin + lp.rightMargin, lp.width),
                        getChildMeasureSpec(heightMeasureSpec, lp.topMargin + lp.bottomMargin, lp.height));
            } else {
                child.measure(MeasureSpec.makeMeasureSpec(width - lp.leftMargin - lp.rightMargin, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(height - lp.topMargin - lp.bottomMargin, MeasureSpec.EXACTLY));
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            int left;
            if (!isDrawer(child)) {
                left = lp.leftMargin;
            } else if (isEnd(child)) {
                left = lp.open ? width - w : width;
            } else {
                left = lp.open ? 0 : -w;
            }
            child.layout(left, lp.topMargin, left + w, lp.topMargin + h);
            if (isDrawer(child)) {
                child.setVisibility(lp.open ? VISIBLE : INVISIBLE);
            }
        }
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean result = super.drawChild(canvas, child, drawingTime);
        View drawer = openDrawer();
        if (drawer != null && !isDrawer(child)) {
            // The content dims under an open drawer.
            canvas.drawColor(Color.argb(0x99, 0, 0, 0));
        } else if (drawer == child && shadow != null) {
            int x = isEnd(child) ? child.getLeft() - shadow.getIntrinsicWidth() : child.getRight();
            shadow.setBounds(x, child.getTop(), x + Math.max(1, shadow.getIntrinsicWidth()), child.getBottom());
            shadow.draw(canvas);
        }
        return result;
    }

    /** A touch outside an open drawer closes it. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View drawer = openDrawer();
        if (drawer != null && ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            int x = (int) ev.getX();
            if (x < drawer.getLeft() || x >= drawer.getRight()) {
                closeDrawer(drawer);
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // This only takes touches while a drawer is open. No edge swipe opens or drags a drawer
        // here, unlike the support DrawerLayout.
        return openDrawer() != null;
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }
}
