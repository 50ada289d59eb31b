/*
 * Receives a chosen colour and paints it as the target text view's background. It also stores the
 * colour as a hex string on the current fragment's MarkerItem model: in the category when mode is
 * 1, and in the icon URL otherwise.
 */
package com.norratix.store.ui;

import android.widget.TextView;

import com.norratix.store.model.MarkerItem;
import com.norratix.store.widgets.common.colorpicker.ColorPickListener;

class ColorPickedCallback implements ColorPickListener {
    final MarkerLayerFragment fragment;
    final TextView textView;
    final int mode;

    ColorPickedCallback(MarkerLayerFragment fragment, TextView textView, int mode) {
        this.fragment = fragment;
        this.textView = textView;
        this.mode = mode;
    }

    @Override
    public void onColorPicked(int color) {
        this.textView.setBackgroundColor(color);
        // Integer.toHexString drops leading zeros, so 0xFFFF0000 becomes "#ffff0000" but
        // 0x00FF0000 becomes "#ff0000".
        if (this.mode == 1) {
            ((MarkerItem) ((WatchFaceFragment) ((WatchFaceEditActivity) fragment.getActivity()).currentFragment).getModel()).setCategory('#' + Integer.toHexString(color).toString());
        } else {
            ((MarkerItem) ((WatchFaceFragment) ((WatchFaceEditActivity) fragment.getActivity()).currentFragment).getModel()).setIconUrl('#' + Integer.toHexString(color).toString());
        }
    }
}
