/*
 * Set by showTextDialog on the dialog's cancel button. Calling dismiss does not count as a cancel,
 * so the dialog's TextLayerDialogCancelListener does not run on this path.
 */
package com.norratix.store.ui;

import android.app.AlertDialog;
import android.view.View;

class TextLayerDialogDismissListener implements View.OnClickListener {
  final AlertDialog dialog;

  /**
   * The fragment that built the dialog.
   */
  final TextLayerFragment host;

  TextLayerDialogDismissListener(TextLayerFragment fragment, AlertDialog alertDialog) {
    this.host = fragment;
    this.dialog = alertDialog;
  }

  /**
   * Closes the dialog without reading any input or touching the model.
   */
  public void onClick(View view) {
    this.dialog.dismiss();
  }
}
