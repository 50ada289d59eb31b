package com.norratix.store.ui;

import android.content.DialogInterface;

class DialogCancelListener6 implements DialogInterface.OnCancelListener {
  final TextLayerFragment iv_style_alert;

  DialogCancelListener6(TextLayerFragment fragment) {
    this.iv_style_alert = fragment;
  }

  /**
   * Cancelling the dialog leaves the model and the views unchanged.
   */
  public void onCancel(DialogInterface dialog) {}
}
