/*
 * Confirms a text-entry dialog. Empty input shows a toast and leaves the dialog open. Otherwise,
 * in "text" mode the value is saved to the name field and the text model. In every mode the clock
 * and rect previews then redraw and the dialog closes.
 */
package com.norratix.store.ui;

import com.norratix.store.R;
import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import cn.common.ui.util.toast.ToastUtil;
import com.norratix.store.model.TextItem;

class TextInputConfirmListener implements View.OnClickListener {
  final AlertDialog dialog;

  final TextLayerFragment host;

  final EditText input;

  final String mode;

  TextInputConfirmListener(TextLayerFragment fragment, EditText editText, String mode, AlertDialog alertDialog) {
    this.host = fragment;
    this.input = editText;
    this.mode = mode;
    this.dialog = alertDialog;
  }

  public void onClick(View view) {
    String str = this.input.getText().toString();
    if (TextUtils.isEmpty(str)) {
      ToastUtil.show(this.host.getActivity(), this.host.getString(R.string.text_empty));
    } else {
      String str1 = str;
      if (this.mode.equals("text")) {
        str1 = str;
        // Input without any space is trimmed and gets one trailing space, so "Hello" becomes
        // "Hello "; input that already holds a space, such as "Hi there", is kept as typed.
        if (!str.contains(" "))
          str1 = str.trim() + " "; 
        this.host.nameText.setText(str1);
        ((TextItem)this.host.model).setText(str1);
      } 
      ((WatchFaceEditActivity)this.host.getActivity()).getClockView().invalidate();
      ((WatchFaceEditActivity)this.host.getActivity()).getRectView().invalidate();
      this.dialog.dismiss();
    } 
  }
}
