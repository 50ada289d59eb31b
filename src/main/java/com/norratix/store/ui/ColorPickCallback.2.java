package com.norratix.store.ui;

import android.widget.TextView;

import com.norratix.store.model.TextItem;
import com.norratix.store.widgets.common.colorpicker.ColorPickListener;

class ColorPickCallback implements ColorPickListener {
    final WatchFaceEditFragment3 owner;
    final TextView swatch;

    ColorPickCallback(WatchFaceEditFragment3 outer, TextView swatchView) {
        owner = outer;
        swatch = swatchView;
    }

    @Override
    public void onColorPicked(int color) {
        // Keeps the swatch, the hex label and the model in step. This method does not invalidate
        // the preview.
        swatch.setBackgroundColor(color);
        owner.colorValueText.setText("#" + Integer.toHexString(color));
        // Writes to the model of the activity's currentFragment, which is a different reference
        // from owner.model.
        TextItem item = (TextItem) ((WatchFaceFragment) ((WatchFaceEditActivity) owner.getActivity()).currentFragment).getModel();
        item.setColor("#" + Integer.toHexString(color));
    }
}
