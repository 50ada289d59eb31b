/*
 * Opens the colour picker for the primary colour field, starting from the field's current colour,
 * with mode 1.
 */
package com.norratix.store.ui;

import android.graphics.drawable.ColorDrawable;
import android.view.View;

class PrimaryColorClickListener implements View.OnClickListener {
    final MarkerLayerFragment fragment;

    PrimaryColorClickListener(MarkerLayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The background must be a ColorDrawable, or this cast throws ClassCastException.
        int currentColor = ((ColorDrawable) this.fragment.primaryColorText.getBackground()).getColor();
        this.fragment.showColorPicker(currentColor, this.fragment.primaryColorText, 1);
    }
}
