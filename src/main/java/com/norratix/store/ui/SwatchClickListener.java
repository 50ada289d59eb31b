/*
 * Opens the fragment's color picker for a tapped swatch, starting from the color the swatch
 * already shows.
 */
package com.norratix.store.ui;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

class SwatchClickListener implements View.OnClickListener {
    final TextLayerFragment owner;
    final TextView swatch;

    SwatchClickListener(TextLayerFragment outer, TextView swatchView) {
        owner = outer;
        swatch = swatchView;
    }

    @Override
    public void onClick(View view) {
        // The swatch background must be a ColorDrawable, or the cast fails. Its color becomes the
        // picker's starting value.
        int currentColor = ((ColorDrawable) swatch.getBackground()).getColor();
        owner.showColorPicker(currentColor, swatch);
    }
}
