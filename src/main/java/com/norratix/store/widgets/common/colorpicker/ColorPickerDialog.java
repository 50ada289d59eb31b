/*
 * Builds a colour picker in code and keeps the choice in two fields. color is what a pick reports,
 * and hueColor is the middle stop of the strip. A touch on the ring sets both to the hue under the
 * finger. A touch on the strip blends black, hueColor and white by position and sets only color.
 * Every change goes through setColor, which redraws the whole content tree.
 */
package com.norratix.store.widgets.common.colorpicker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * A dialog to pick a colour: a ring of hues, a strip from dark through the hue to light, and the
 * current colour in the middle of the ring. OK hands the colour to the listener and closes.
 */
public class ColorPickerDialog extends Dialog {
    /**
     * Stops shared by the ring's sweep and by hue lookup; the first and last are equal so the ring
     * closes without a seam.
     */
    private static final int[] HUES = {0xffff0000, 0xffff00ff, 0xff0000ff, 0xff00ffff, 0xff00ff00,
            0xffffff00, 0xffff0000};
    private final ColorPickListener listener;
    private int hueColor;
    int color;

    public ColorPickerDialog(Context context, int initialColor, ColorPickListener listener) {
        super(context);
        this.listener = listener;
        this.color = initialColor;
        // Only the strip's hue is made opaque; color keeps the initial alpha, so a pick before any
        // touch returns initialColor unchanged.
        this.hueColor = initialColor | 0xff000000;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        float density = getContext().getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        // Sizes are dp scaled by density: 16 dp padding and gap, a 200 dp square ring, a 200 by 32
        // dp strip.
        int pad = (int) (16 * density);
        root.setPadding(pad, pad, pad, pad);
        root.addView(new RingView(getContext()), new LinearLayout.LayoutParams((int) (200 * density), (int) (200 * density)));
        LinearLayout.LayoutParams stripParams = new LinearLayout.LayoutParams((int) (200 * density), (int) (32 * density));
        stripParams.topMargin = pad;
        root.addView(new StripView(getContext()), stripParams);
        Button ok = new Button(getContext());
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pick();
            }
        });
        root.addView(ok);
        setContentView(root);
    }

    /**
     * Hands the current colour to the listener and closes the dialog.
     */
    void pick() {
        if (listener != null)
            listener.onColorPicked(color);
        dismiss();
    }

    void setColor(int newColor, boolean newHue) {
        color = newColor;
        if (newHue)
            hueColor = newColor;
        // Null before the content is set. The walk reaches both the ring, whose centre shows
        // color, and the strip, whose gradient uses hueColor.
        View content = findViewById(android.R.id.content);
        if (content != null)
            invalidateAll(content);
    }

    private static void invalidateAll(View view) {
        view.invalidate();
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++)
                invalidateAll(group.getChildAt(i));
        }
    }

    /** Hue ring; the centre shows the current colour, and a tap on it picks the colour. */
    class RingView extends View {
        private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        RingView(Context context) {
            super(context);
            ringPaint.setStyle(Paint.Style.STROKE);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Example r = 300: stroke 100, so the ring covers radii 200 to 300 and the centre disc
            // has radius 175.
            float r = Math.min(getWidth(), getHeight()) / 2f;
            float stroke = r / 3;
            ringPaint.setStrokeWidth(stroke);
            ringPaint.setShader(new SweepGradient(0, 0, HUES, null));
            canvas.save();
            canvas.translate(getWidth() / 2f, getHeight() / 2f);
            canvas.drawCircle(0, 0, r - stroke / 2, ringPaint);
            centerPaint.setColor(color);
            canvas.drawCircle(0, 0, r - stroke - stroke / 4, centerPaint);
            canvas.restore();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float x = event.getX() - getWidth() / 2f;
            float y = event.getY() - getHeight() / 2f;
            float r = Math.min(getWidth(), getHeight()) / 2f;
            // The same boundary as the drawn centre disc, since 2r/3 - r/12 equals r - stroke -
            // stroke/4.
            boolean inCenter = Math.hypot(x, y) < r * 2 / 3 - r / 12;
            // Inside the centre only a lift acts; any event outside it, including the gap and
            // corners, picks a hue by angle.
            if (event.getAction() == MotionEvent.ACTION_UP && inCenter) {
                pick();
            } else if (!inCenter) {
                // With y pointing down, atan2 grows clockwise from the right, and wrapping
                // negatives turns it into a 0 to 1 fraction of a turn, as the sweep lays out its
                // evenly spaced stops.
                float unit = (float) (Math.atan2(y, x) / (2 * Math.PI));
                if (unit < 0)
                    unit += 1;
                setColor(interpolate(HUES, unit), true);
            }
            return true;
        }
    }

    /** Strip from black through the ring's hue to white. */
    class StripView extends View {
        private final Paint paint = new Paint();

        StripView(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            paint.setShader(new LinearGradient(0, 0, getWidth(), 0,
                    new int[]{Color.BLACK, hueColor, Color.WHITE}, null, Shader.TileMode.CLAMP));
            canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Clamped so a drag past either end gives black or white; unit 0.5 gives hueColor
            // exactly and 0.25 halves each of its channels.
            float unit = Math.max(0, Math.min(1, event.getX() / getWidth()));
            // false keeps the strip's hue, and so its gradient, fixed.
            setColor(interpolate(new int[]{Color.BLACK, hueColor, Color.WHITE}, unit), false);
            return true;
        }
    }

    /** The colour at the given fraction (0 to 1) along evenly spaced colour stops. */
    static int interpolate(int[] colors, float unit) {
        // The end checks also keep i + 1 in range, since unit 1 would make i the last index.
        if (unit <= 0)
            return colors[0];
        if (unit >= 1)
            return colors[colors.length - 1];
        float p = unit * (colors.length - 1);
        // Example with HUES and unit 0.25: p = 1.5, so i = 1 and p = 0.5, halfway from magenta to
        // blue, giving red 128, green 0, blue 255.
        int i = (int) p;
        p -= i;
        int c0 = colors[i];
        int c1 = colors[i + 1];
        // Alpha is always 255, so every colour from the ring or strip is opaque.
        return Color.argb(255,
                Math.round(Color.red(c0) + (Color.red(c1) - Color.red(c0)) * p),
                Math.round(Color.green(c0) + (Color.green(c1) - Color.green(c0)) * p),
                Math.round(Color.blue(c0) + (Color.blue(c1) - Color.blue(c0)) * p));
    }
}
