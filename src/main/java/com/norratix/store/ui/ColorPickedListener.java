/*
 * Receives a colour chosen in the picker dialog, paints it as the background of the given swatch
 * text view, and writes it as a "#" plus hex string into the sticker layer of the edit activity's
 * current fragment.
 */
package com.norratix.store.ui;

import android.widget.TextView;

import com.norratix.store.model.StickerLayerItem;
import com.norratix.store.widgets.common.colorpicker.ColorPickListener;

class ColorPickedListener implements ColorPickListener {
  final WatchFaceSettingsFragment owner;

  final TextView view;

  ColorPickedListener(WatchFaceSettingsFragment fragment, TextView textView) {
    this.owner = fragment;
    this.view = textView;
  }

  @Override
  public void onColorPicked(int color) {
    this.view.setBackgroundColor(color);
    ((StickerLayerItem)((WatchFaceFragment)((WatchFaceEditActivity)this.owner.getActivity()).currentFragment).getModel()).setColor("#" + Integer.toHexString(color));
  }
}
