/*
 * Opens WatchFaceSettingsFragment's colour picker, seeded with the colour currently set as
 * colorView's background, and passes colorView as the picker's second argument.
 */
package com.norratix.store.ui;

import android.graphics.drawable.ColorDrawable;
import android.view.View;

class StickerColorClickListener implements View.OnClickListener {
  /**
   * txt_layer_style_right is the WatchFaceSettingsFragment passed to the constructor. It supplies
   * both colorView and showColorPicker.
   */
  final WatchFaceSettingsFragment txt_layer_style_right;

  StickerColorClickListener(WatchFaceSettingsFragment fragment) {
    this.txt_layer_style_right = fragment;
  }

  public void onClick(View view) {
    // colorView's background must be a ColorDrawable, which setBackgroundColor produces. Any other
    // background makes this cast throw.
    int color = ((ColorDrawable)this.txt_layer_style_right.colorView.getBackground()).getColor();
    this.txt_layer_style_right.showColorPicker(color, this.txt_layer_style_right.colorView);
  }
}
