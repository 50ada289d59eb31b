/*
 * Opens the colour picker for the secondary colour field, starting from its current background
 * colour, with mode 2.
 */
package com.norratix.store.ui;

import android.graphics.drawable.ColorDrawable;
import android.view.View;

class SecondaryColorClickListener implements View.OnClickListener {
    final MarkerLayerFragment fragment;

    SecondaryColorClickListener(MarkerLayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The cast fails with ClassCastException unless the background is a ColorDrawable.
        int currentColor = ((ColorDrawable) this.fragment.secondaryColorText.getBackground()).getColor();
        this.fragment.showColorPicker(currentColor, this.fragment.secondaryColorText, 2);
    }
}
