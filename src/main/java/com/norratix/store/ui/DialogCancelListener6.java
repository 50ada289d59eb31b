package com.norratix.store.ui;

import android.content.DialogInterface;

class DialogCancelListener6 implements DialogInterface.OnCancelListener {
  final WatchFaceEditFragment3 iv_style_alert;

  DialogCancelListener6(WatchFaceEditFragment3 fragment) {
    this.iv_style_alert = fragment;
  }

  /**
   * Cancelling the dialog leaves the model and the views unchanged.
   */
  public void onCancel(DialogInterface dialog) {}
}
