/*
 * Tracks one gesture in its own fields: the down point, the touched child, whether the finger
 * passed touchSlop and whether the long press fired. onInterceptTouchEvent sees every event first,
 * so this state stays right while a child handles the touch. It takes the gesture only in edit
 * mode once the finger has moved, and onTouchEvent then calls drag on each move. Edit mode changes
 * only through startEditMode and stopEditMode.
 */
package com.norratix.store.widgets.common.dynamicgridview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * A row of items (the face editor's layers) that can be tapped and reordered. A tap on a child
 * goes to the ItemSelectCallback; a long press goes to the layout's OnLongClickListener, which
 * starts edit mode. In edit mode, dragging a child across others asks the DynamicGridCallback to
 * move it, one place at a time, and near the edge of an enclosing HorizontalScrollView the row
 * scrolls by the edge amount.
 */
public class DynamicLinearLayout extends LinearLayout {
    private DynamicGridCallback dragCallback;
    /**
     * drag prefers dragCallback and falls back to this one, which also supplies the item count.
     */
    private DynamicGridCallback adapterInterface;
    private DragStateCallback editModeListener;
    private ItemSelectCallback itemSelectCallback;
    private int smoothScrollAmountAtEdge;
    private boolean editMode;
    /**
     * Child under the down point, or -1; drag moves it along with the item.
     */
    private int touchedIndex = -1;
    private float downX, downY;
    private boolean moved;
    /**
     * Set when the long press fires so the lift that ends it is not also taken as a tap.
     */
    private boolean longPressed;
    private final int touchSlop;
    /**
     * Posted on every down and removed on movement past touchSlop, lift or cancel, so it runs only
     * for a still finger.
     */
    private final Runnable longPress = new Runnable() {
        @Override
        public void run() {
            longPressed = true;
            performLongClick();
        }
    };

    public DynamicLinearLayout(Context context) {
        this(context, null);
    }

    public DynamicLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setDragCallback(DynamicGridCallback callback) {
        dragCallback = callback;
    }

    public void setAdapterInterface(DynamicGridCallback callback) {
        adapterInterface = callback;
    }

    public void setOnEditModeChangeListener(DragStateCallback listener) {
        editModeListener = listener;
    }

    /**
     * An overload taking an ItemSelectCallback; View's own OnClickListener is left as it is.
     */
    public void setOnClickListener(ItemSelectCallback callback) {
        itemSelectCallback = callback;
    }

    /**
     * Pixels, used as both the width of each edge zone and the scroll step; zero or less turns
     * edge scrolling off.
     */
    public void setmSmoothScrollAmountAtEdge(int amount) {
        smoothScrollAmountAtEdge = amount;
    }

    /** Selects the child at index as a tap on it would. */
    public void selectItem(int index) {
        if (itemSelectCallback != null && index >= 0 && index < getChildCount())
            itemSelectCallback.onItemSelected(getChildAt(index));
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void startEditMode() {
        // Both mode methods return early when nothing changes, so the listener hears each
        // transition once.
        if (editMode)
            return;
        editMode = true;
        if (editModeListener != null)
            editModeListener.onDragStateChanged(true);
    }

    public void stopEditMode() {
        if (!editMode)
            return;
        editMode = false;
        if (editModeListener != null)
            editModeListener.onDragStateChanged(false);
    }

    /** The index of the child under x (in this layout's coordinates), or -1. */
    int childIndexAt(float x, float y) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Only visible children count, and the first in child order whose bounds hold the
            // point wins.
            if (child.getVisibility() == VISIBLE && x >= child.getLeft() && x < child.getRight()
                    && y >= child.getTop() && y < child.getBottom())
                return i;
        }
        return -1;
    }

    /**
     * Down is forwarded so tracking starts even when a child takes the gesture; moves are checked
     * here because onTouchEvent gets none while a child holds the touch.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Children keep their own buttons; a drag in edit mode belongs to the layout.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN)
            onTouchEvent(ev);
        else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE
                && (Math.abs(ev.getX() - downX) > touchSlop || Math.abs(ev.getY() - downY) > touchSlop)) {
            moved = true;
            removeCallbacks(longPress);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP
                || ev.getActionMasked() == MotionEvent.ACTION_CANCEL)
            removeCallbacks(longPress);
        // Returning true cancels the child and routes the rest of the gesture to onTouchEvent.
        return editMode && moved;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                moved = false;
                longPressed = false;
                touchedIndex = childIndexAt(ev.getX(), ev.getY());
                // Removing first leaves at most one long press pending.
                removeCallbacks(longPress);
                postDelayed(longPress, ViewConfiguration.getLongPressTimeout());
                return true;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getX() - downX) > touchSlop || Math.abs(ev.getY() - downY) > touchSlop) {
                    moved = true;
                    removeCallbacks(longPress);
                }
                if (editMode && moved)
                    drag(ev.getX(), ev.getY());
                return true;
            case MotionEvent.ACTION_UP:
                removeCallbacks(longPress);
                // A tap is a lift with no movement past touchSlop and no long press.
                if (!moved && !longPressed)
                    selectItem(touchedIndex);
                touchedIndex = -1;
                moved = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(longPress);
                touchedIndex = -1;
                moved = false;
                return true;
        }
        return true;
    }

    private void drag(float x, float y) {
        DynamicGridCallback callback = dragCallback != null ? dragCallback : adapterInterface;
        if (touchedIndex >= 0 && callback != null && callback.isItemDraggable(touchedIndex)) {
            // top + 1 puts the probe inside the dragged child's row, so only x decides; a fast
            // move can land several places away in one onItemMove.
            int target = childIndexAt(x, getChildAt(touchedIndex).getTop() + 1);
            // Targets at or beyond this count are ignored.
            int count = adapterInterface != null ? adapterInterface.registerNetworkReceiver() : getChildCount();
            if (target >= 0 && target != touchedIndex && target < count && callback.isItemDraggable(target)) {
                callback.onItemMove(touchedIndex, target);
                // The index follows the item so the next move compares against its new place.
                touchedIndex = target;
            }
        }
        ViewParent parent = getParent();
        if (parent instanceof HorizontalScrollView && smoothScrollAmountAtEdge > 0) {
            HorizontalScrollView scroll = (HorizontalScrollView) parent;
            // Finger position within the scroll view's visible part. Example: amount 50, width
            // 400, scrollX 300. x 320 gives 20 and scrolls left 50, and x 680 gives 380 and
            // scrolls right 50; each further move near an edge scrolls again.
            float onScreen = x - scroll.getScrollX();
            if (onScreen < smoothScrollAmountAtEdge)
                scroll.smoothScrollBy(-smoothScrollAmountAtEdge, 0);
            else if (onScreen > scroll.getWidth() - smoothScrollAmountAtEdge)
                scroll.smoothScrollBy(smoothScrollAmountAtEdge, 0);
        }
    }
}
