/*
 * Dialog button handler that only dismisses the dialog reporting the click, whichever button index
 * arrives in which.
 */
package com.norratix.store;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
   final MainActivity activity;

   DismissDialogListener(MainActivity activity) {
      this.activity = activity;
   }

   public void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
   }
}
