/*
 * Turns a laid-out view into an ARGB_8888 bitmap for the face editor's preview. Round watches get
 * a circular clip.
 */
package com.norratix.store.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.view.View;

/**
 * Pictures of views: the face editor's preview image.
 */
public class BitmapUtils {

    // Draws the view as it is laid out; a round watch (shape 1) keeps only the inscribed circle.
    public static Bitmap captureView(View view, int shape) {
        // createBitmap rejects a zero size, so a view not yet laid out (0×0) still yields a 1×1
        // bitmap.
        int width = Math.max(1, view.getWidth());
        int height = Math.max(1, view.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        if (shape == 1) {
            Path circle = new Path();
            // The circle uses the shorter side. Example: a 400×300 view gives centre (200, 150)
            // and radius 150.
            circle.addCircle(width / 2f, height / 2f, Math.min(width, height) / 2f, Path.Direction.CW);
            // The clip is set before drawing, so pixels outside the circle stay transparent.
            canvas.clipPath(circle);
        }
        view.draw(canvas);
        return bitmap;
    }
}
