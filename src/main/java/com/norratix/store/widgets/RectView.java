/*
 * Overlays an AnalogClock and works on the element being edited. onDraw asks the clock for that
 * element's box and draws it as a dashed frame, turned by the element's rotation. onTouchEvent
 * maps touches into the clock's coordinates. It then either drags the element through moveSelected
 * or, on a release without a drag, passes the point to pickLayerAt. The clock, element and layer
 * row come from the setters and stay null until set.
 */
package com.norratix.store.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.norratix.store.model.ElementInfo;
import com.norratix.store.ui.WatchFaceFragment;
import com.norratix.store.widgets.common.dynamicgridview.DynamicLinearLayout;

import java.util.ArrayList;

/**
 * Lies over the editor's AnalogClock and frames the selected layer with a dashed rectangle.
 * Dragging inside the frame moves the layer (its offset, in face units); a tap on another layer
 * of the clock selects that layer's item in the layer row.
 */
public class RectView extends View {
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private AnalogClock clock;
    private ElementInfo selectorItem;
    private WatchFaceFragment fragment;
    private DynamicLinearLayout editField;
    /**
     * Last touch position, in the clock's coordinates.
     */
    private float lastX, lastY;
    /**
     * Drag distance in face units not yet applied; after each move its size is always under one
     * unit.
     */
    private float movedX, movedY;
    private boolean dragging;

    public RectView(Context context) {
        this(context, null);
    }

    public RectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * density);
        framePaint.setColor(Color.rgb(0x33, 0x99, 0xff));
        framePaint.setPathEffect(new DashPathEffect(new float[]{6 * density, 4 * density}, 0));
    }

    public void setWatchData(WatchDataParser watchData) {
        invalidate();
    }

    public void setAnalogClock(AnalogClock clock) {
        this.clock = clock;
    }

    public void setSelectorItem(ElementInfo item) {
        selectorItem = item;
        invalidate();
    }

    public void setFragment(WatchFaceFragment fragment) {
        this.fragment = fragment;
    }

    public void setEditFiled(DynamicLinearLayout editField) {
        this.editField = editField;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (clock == null || selectorItem == null || !selectorItem.isEnabled())
            return;
        Rect box = clock.layerBox(selectorItem);
        // The box is in the clock's coordinates. Shifting it by the difference between the two
        // views' positions puts it in this view's coordinates, which holds when both views share a
        // parent.
        box.offset(clock.getLeft() - getLeft(), clock.getTop() - getTop());
        canvas.save();
        // Rotating about the box's centre makes the frame follow a rotated layer. save and restore
        // return the canvas to its prior state afterwards.
        canvas.rotate(selectorItem.getRotation(), box.exactCenterX(), box.exactCenterY());
        canvas.drawRect(box, framePaint);
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (clock == null)
            return false;
        // The same shift as in onDraw, in the opposite direction, so touch points and layer boxes
        // share the clock's coordinates.
        float x = event.getX() + getLeft() - clock.getLeft();
        float y = event.getY() + getTop() - clock.getTop();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = x;
                lastY = y;
                movedX = movedY = 0;
                // A drag starts only when the press lands inside the selected, enabled element's
                // box. Returning true claims the rest of the gesture either way.
                dragging = selectorItem != null && selectorItem.isEnabled()
                        && clock.layerBox(selectorItem).contains((int) x, (int) y);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    float scale = clock.getScale();
                    // Finger movement is divided by the clock's scale to get face units, and only
                    // whole units are applied while the fraction is kept. At scale 2, moves of 5
                    // px and then 1 px give 2.5 (step 2, 0.5 kept) and then 1.0 (step 1). The cast
                    // truncates toward zero, so -2.5 steps -2 and keeps -0.5.
                    movedX += (x - lastX) / scale;
                    movedY += (y - lastY) / scale;
                    int stepX = (int) movedX;
                    int stepY = (int) movedY;
                    if (stepX != 0 || stepY != 0) {
                        moveSelected(stepX, stepY);
                        movedX -= stepX;
                        movedY -= stepY;
                    }
                }
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging)
                    pickLayerAt((int) x, (int) y);
                dragging = false;
                return true;
        }
        return true;
    }

    private void moveSelected(int dx, int dy) {
        // The offset and the element's stored bounds move by the same step so they stay in line.
        // Then the clock redraws the layer and this view redraws the frame.
        selectorItem.setOffsetX(selectorItem.getOffsetXValue() + dx);
        selectorItem.setOffsetY(selectorItem.getOffsetYValue() + dy);
        Rect bounds = selectorItem.getBounds();
        if (bounds != null)
            bounds.offset(dx, dy);
        clock.invalidate();
        invalidate();
    }

    /** Selects, in the layer row, the topmost layer under the point, as a tap on its item would. */
    private void pickLayerAt(int x, int y) {
        if (editField == null)
            return;
        ArrayList<Rect> boxes = clock.getLayerPickerList();
        // Walking from the end makes later boxes win where boxes overlap. Box i is taken as the
        // layer row's child i, so indices past its children are skipped.
        for (int i = boxes.size() - 1; i >= 0; i--) {
            if (boxes.get(i).contains(x, y) && i < editField.getChildCount()) {
                editField.selectItem(i);
                return;
            }
        }
    }
}
