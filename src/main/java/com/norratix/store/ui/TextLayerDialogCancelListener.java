/*
 * Cancel listener that showTextDialog sets on its dialog. It holds the TextLayerFragment it was
 * created with.
 */
package com.norratix.store.ui;

import android.content.DialogInterface;

class TextLayerDialogCancelListener implements DialogInterface.OnCancelListener {
  final TextLayerFragment iv_style_alert;

  TextLayerDialogCancelListener(TextLayerFragment fragment) {
    this.iv_style_alert = fragment;
  }

  /**
   * Cancelling the dialog leaves the model and the views unchanged.
   */
  public void onCancel(DialogInterface dialog) {}
}
