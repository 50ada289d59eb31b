/*
 * When the color row is clicked, reads the swatch's current background color, which must be a
 * ColorDrawable, and opens the owning fragment's color picker with that color.
 */
package com.norratix.store.ui;

import android.graphics.drawable.ColorDrawable;
import android.view.View;

class ColorSwatchClickListener implements View.OnClickListener {
    final WatchItemEditFragment owner;

    ColorSwatchClickListener(WatchItemEditFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View v) {
        int currentColor = ((ColorDrawable) owner.colorSwatch.getBackground()).getColor();
        owner.showColorPicker(currentColor, owner.colorSwatch);
    }
}
