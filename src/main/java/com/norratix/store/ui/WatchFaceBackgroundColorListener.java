/*
 * Applies a color chosen in the picker to the given swatch and writes it to the fragment's
 * backgroundText as "#" plus hex.
 */
package com.norratix.store.ui;

import android.widget.TextView;

import com.norratix.store.widgets.common.colorpicker.ColorPickListener;

class WatchFaceBackgroundColorListener implements ColorPickListener
{
    WatchFaceBackgroundColorListener(WatchFaceEditFragment fragment, TextView textView)
    {
        this.fragment = fragment;
        this.view = textView;

    }


    @Override
    public void onColorPicked(int selectedColor){
        view.setBackgroundColor(selectedColor);
        // E.g. opaque red 0xFFFF0000 becomes "#ffff0000".
        fragment.backgroundText.setText("#" + Integer.toHexString(selectedColor));
    }

    final WatchFaceEditFragment fragment;
    final TextView view;
}
