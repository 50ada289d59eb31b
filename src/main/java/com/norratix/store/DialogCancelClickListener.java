/*
 * Click handler for any view that closes the Dialog given to its constructor; it does nothing
 * else, whichever view was clicked.
 */
package com.norratix.store;

import android.app.Dialog;
import android.view.View;

class DialogCancelClickListener implements View.OnClickListener {
   final Dialog dialog;
   final MainActivity activity;

   DialogCancelClickListener(MainActivity activity, Dialog dialog) {
      this.activity = activity;
      this.dialog = dialog;
   }

   public void onClick(View view) {
      this.dialog.dismiss();
   }
}
