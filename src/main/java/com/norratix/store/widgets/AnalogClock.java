/*
 * setWatchData hands over the face's parser, and every onDraw reads its items again into layerList
 * and rebuilds layerPickerList, so both always match the last frame drawn. start posts ticker,
 * which calls refresh and reposts itself every interval ms while running. computeInterval only
 * reports a value; a caller passes it to setInterval. Detaching removes pending ticks without
 * clearing running, so reattaching resumes them.
 */
package com.norratix.store.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.norratix.store.d.ResourceLookup;
import com.norratix.store.model.ElementInfo;
import com.norratix.store.model.ImageItem;
import com.norratix.store.model.ShapeItem;
import com.norratix.store.model.TextItem;
import com.norratix.store.utils.WatchFaceFileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

/**
 * The live preview of a watch face. It draws the face's dial and its hour, minute and second
 * hands from the current time, and marks each layer of the face data where the layer lies, in
 * face units (320 across unless setClockSize says otherwise) scaled to the view. While running
 * it redraws every interval milliseconds.
 */
public class AnalogClock extends View {
    /**
     * The face size in face units whenever setClockSize gets a size of zero or less.
     */
    private static final int FACE_SIZE = 320;
    private final Paint dialPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint layerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private WatchDataParser watchData;
    private final ArrayList<ElementInfo> layerList = new ArrayList<ElementInfo>();
    /**
     * Same indexes as layerList; empty until the first draw.
     */
    private final ArrayList<Rect> layerPickerList = new ArrayList<Rect>();
    /** The image layers' pictures, read once each. */
    private final HashMap<String, Bitmap> images = new HashMap<String, Bitmap>();
    /**
     * Redrawn with each refresh so it keeps step with the hands; when null it is skipped.
     */
    private RectView rectView;
    /**
     * 1 gives a round dial; any other value gives a square one, drawn only when the view has no
     * background.
     */
    private int faceType;
    private int faceWidth = FACE_SIZE;
    private int faceHeight = FACE_SIZE;
    private long interval = 1000;
    private boolean running;
    /**
     * Set by refresh; a redraw without refresh shows the same time again.
     */
    private Calendar time = Calendar.getInstance();
    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            // A tick that runs after stop ends the chain without reposting.
            if (!running)
                return;
            refresh();
            // interval is read on every post, so setInterval applies from the next tick.
            postDelayed(this, interval);
        }
    };

    public AnalogClock(Context context) {
        this(context, null);
    }

    public AnalogClock(Context context, AttributeSet attrs) {
        super(context, attrs);
        dialPaint.setColor(Color.rgb(0x22, 0x22, 0x22));
        tickPaint.setColor(Color.WHITE);
        tickPaint.setStrokeCap(Paint.Cap.ROUND);
        handPaint.setStrokeCap(Paint.Cap.ROUND);
        layerPaint.setStyle(Paint.Style.STROKE);
        layerPaint.setColor(0x80ffffff);
    }

    /** Takes the face's layers; the clock draws them from now on. */
    public void setWatchData(WatchDataParser data) {
        watchData = data;
        layerList.clear();
        // Null data, or a parser without items, leaves the list empty, and only the dial, ticks
        // and hands are drawn.
        if (data != null && data.getItems() != null)
            layerList.addAll(data.getItems());
        invalidate();
    }

    public ArrayList<ElementInfo> getLayerList() {
        return layerList;
    }

    /** The layers' boxes on the view, as last drawn, in the order of getLayerList. */
    public ArrayList<Rect> getLayerPickerList() {
        return layerPickerList;
    }

    public void setRect(RectView rectView) {
        this.rectView = rectView;
    }

    public void setFACE_TYPE(int faceType) {
        this.faceType = faceType;
        invalidate();
    }

    /**
     * The view's size and the size of the face it shows, in face units; the face is scaled to fit.
     */
    public void setClockSize(int width, int height, int faceWidth, int faceHeight) {
        // Zero or negative face sizes fall back to 320, so getScale never divides by zero.
        this.faceWidth = faceWidth > 0 ? faceWidth : FACE_SIZE;
        this.faceHeight = faceHeight > 0 ? faceHeight : FACE_SIZE;
        invalidate();
    }

    /** The scale from face units to pixels. */
    public float getScale() {
        // Example: a 640x480 view with a 320x320 face gives min(2, 1.5) = 1.5, so the face is 480
        // pixels square with 80-pixel margins left and right. Before layout the scale is 0 and
        // onDraw draws nothing.
        return Math.min(getWidth() / (float) faceWidth, getHeight() / (float) faceHeight);
    }

    public void setInterval(long interval) {
        this.interval = interval > 0 ? interval : 1000;
    }

    /**
     * The shortest refresh interval among the face's layers: a face that shows seconds every
     * 100 ms needs redrawing that often. 1000 when no layer asks for one.
     */
    public long computeInterval(WatchDataParser data) {
        // Example: intervals 0, 500 and 100 give 100; zero means a layer asks for none, and if all
        // are zero the result is 1000.
        long shortest = 0;
        if (data != null && data.getItems() != null) {
            for (ElementInfo item : data.getItems()) {
                long itemInterval = item.getInterval();
                if (itemInterval > 0 && (shortest == 0 || itemInterval < shortest))
                    shortest = itemInterval;
            }
        }
        return shortest > 0 ? shortest : 1000;
    }

    /** Takes the current time and redraws. */
    public void refresh() {
        time = Calendar.getInstance();
        invalidate();
        if (rectView != null)
            rectView.invalidate();
    }

    /** Starts ticking. */
    public void start() {
        if (running)
            return;
        running = true;
        // Removes any queued tick first so that only one chain runs.
        removeCallbacks(ticker);
        post(ticker);
    }

    public void resume() {
        start();
    }

    /** Stops ticking; the face stays as last drawn. */
    public void stop() {
        running = false;
        removeCallbacks(ticker);
    }

    public void pause() {
        stop();
    }

    public boolean isRunning() {
        return running;
    }

    /** Stops ticking and lets the face data go. */
    public void release() {
        // watchData is kept, so the next draw fills layerList from it again, and cleared pictures
        // are decoded anew.
        stop();
        layerList.clear();
        layerPickerList.clear();
        images.clear();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (running) {
            // Detaching removed the queued tick, so a clock that is still running starts its chain
            // again.
            removeCallbacks(ticker);
            post(ticker);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(ticker);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float scale = getScale();
        if (scale <= 0)
            return;
        // left and top centre the face in the view, so the face's centre is cx, cy.
        float left = (getWidth() - faceWidth * scale) / 2;
        float top = (getHeight() - faceHeight * scale) / 2;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Half the shorter face side in pixels; on a square face the round dial touches the face's
        // edges.
        float radius = Math.min(faceWidth, faceHeight) * scale / 2;
        // the dial: type 1 faces are round, others fill their square
        if (faceType == 1)
            canvas.drawCircle(cx, cy, radius, dialPaint);
        else if (getBackground() == null)
            canvas.drawRect(left, top, left + faceWidth * scale, top + faceHeight * scale, dialPaint);
        // Twelve ticks run clockwise from twelve o'clock. Those at 12, 3, 6 and 9 start at 0.8 of
        // the radius and are twice as wide; the rest start at 0.88, and all end at 0.95. Sine
        // gives x and minus cosine gives y because screen y grows downward.
        for (int i = 0; i < 12; i++) {
            double a = Math.PI * 2 * i / 12;
            float inner = radius * (i % 3 == 0 ? 0.8f : 0.88f);
            tickPaint.setStrokeWidth(radius * (i % 3 == 0 ? 0.04f : 0.02f));
            canvas.drawLine(cx + (float) Math.sin(a) * inner, cy - (float) Math.cos(a) * inner,
                    cx + (float) Math.sin(a) * radius * 0.95f, cy - (float) Math.cos(a) * radius * 0.95f, tickPaint);
        }
        // Layers lie under the hands, which are drawn after them.
        drawLayers(canvas, left, top, scale);
        // HOUR runs from 0 to 11. At 3:30:15.0 the hour hand turns (3 + 0.5) / 12 ≈ 0.29, the
        // minute hand (30 + 0.25) / 60 ≈ 0.50 and the second hand 15 / 60 = 0.25 of a circle.
        int hour = time.get(Calendar.HOUR);
        int minute = time.get(Calendar.MINUTE);
        float second = time.get(Calendar.SECOND) + time.get(Calendar.MILLISECOND) / 1000f;
        drawHand(canvas, cx, cy, (hour + minute / 60f) / 12f, radius * 0.5f, radius * 0.06f, Color.WHITE);
        drawHand(canvas, cx, cy, (minute + second / 60f) / 60f, radius * 0.75f, radius * 0.04f, Color.WHITE);
        drawHand(canvas, cx, cy, second / 60f, radius * 0.85f, radius * 0.015f, Color.RED);
        handPaint.setColor(Color.RED);
        canvas.drawCircle(cx, cy, radius * 0.04f, handPaint);
    }

    /** A hand at the given fraction of a full turn from twelve o'clock. */
    private void drawHand(Canvas canvas, float cx, float cy, float turn, float length, float width, int color) {
        double a = Math.PI * 2 * turn;
        handPaint.setColor(color);
        handPaint.setStrokeWidth(width);
        canvas.drawLine(cx, cy, cx + (float) Math.sin(a) * length, cy - (float) Math.cos(a) * length, handPaint);
    }

    /** Marks each layer's box and keeps the boxes for picking. */
    private void drawLayers(Canvas canvas, float left, float top, float scale) {
        // Cleared first so the list holds this draw's boxes only.
        layerPickerList.clear();
        // The face's layers as the editor has them now: added, removed or moved since setWatchData.
        if (watchData != null && watchData.getItems() != null) {
            layerList.clear();
            layerList.addAll(watchData.getItems());
        }
        for (ElementInfo item : layerList) {
            Rect box = layerBox(item, left, top, scale);
            layerPickerList.add(box);
            canvas.save();
            // Only the drawing is rotated; the kept picking box is the unrotated one.
            canvas.rotate(item.getRotation(), box.exactCenterX(), box.exactCenterY());
            canvas.drawRect(new RectF(box), layerPaint);
            drawValue(canvas, item, box, scale);
            canvas.restore();
        }
    }

    /** A text layer's value now (its tags resolved) and a shape in its colour, inside its box. */
    private void drawValue(Canvas canvas, ElementInfo item, Rect box, float scale) {
        try {
            // A colour string that Color.parseColor cannot read falls back to white.
            valuePaint.setColor(Color.parseColor(item.getColor()));
        } catch (RuntimeException e) {
            valuePaint.setColor(Color.WHITE);
        }
        if (item instanceof TextItem) {
            String text = ResourceLookup.lookup(getContext(), ((TextItem) item).getText());
            float size;
            try {
                size = Float.parseFloat(ResourceLookup.lookup(getContext(), ((TextItem) item).getSize()));
            } catch (RuntimeException e) {
                // A size that is not a number falls back to 24 face units; sizes scale with the
                // face, e.g. 24 at scale 1.5 gives 36 pixels.
                size = 24;
            }
            valuePaint.setTextSize(size * scale);
            // The text starts at the box's left edge on a baseline at its bottom, so descenders
            // fall below the box.
            if (text != null)
                canvas.drawText(text, box.left, box.bottom, valuePaint);
        } else if (item instanceof ShapeItem) {
            // Shape 0 is filled as an oval and any other shape as a rectangle.
            if (((ShapeItem) item).getShape() == 0)
                canvas.drawOval(new RectF(box), valuePaint);
            else
                canvas.drawRect(box, valuePaint);
        } else if (item instanceof ImageItem) {
            // the picture from the face's folder, where the layer list finds it too
            String path = WatchFaceFileUtils.getFaceDir("default") + item.getFileName();
            // A file that does not exist yet is not cached, so later draws look again; a file
            // BitmapFactory cannot decode is cached as null and skipped from then on.
            if (!images.containsKey(path) && new File(path).exists())
                images.put(path, BitmapFactory.decodeFile(path));
            if (images.get(path) != null)
                canvas.drawBitmap(images.get(path), null, box, null);
        }
    }

    /**
     * Where a layer lies on the view: its bounds when it has them, else a 40-unit box at its
     * offset, in face units scaled and moved to the face's place on the view.
     */
    public Rect layerBox(ElementInfo item) {
        float scale = getScale();
        // Uses the view's current size, so it matches the drawn boxes as long as the size has not
        // changed since.
        return layerBox(item, (getWidth() - faceWidth * scale) / 2, (getHeight() - faceHeight * scale) / 2, scale);
    }

    private Rect layerBox(ElementInfo item, float left, float top, float scale) {
        Rect bounds = item.getBounds();
        int x = item.getOffsetXValue();
        int y = item.getOffsetYValue();
        // Example: no bounds, offset (100, 60), left 80, top 0, scale 1.5. The face box
        // 100,60–140,100 becomes 230,90–290,150 on the view.
        Rect face = bounds != null && !bounds.isEmpty() ? new Rect(bounds) : new Rect(x, y, x + 40, y + 40);
        return new Rect(Math.round(left + face.left * scale), Math.round(top + face.top * scale),
                Math.round(left + face.right * scale), Math.round(top + face.bottom * scale));
    }
}
