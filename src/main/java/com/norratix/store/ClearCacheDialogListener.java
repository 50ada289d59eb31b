/*
 * Dialog button handler that closes the dialog and then passes the package at the shared static
 * MainActivity.apkPath to StoreUtils.installApkFile, with the activity as context.
 */
package com.norratix.store;

import android.content.DialogInterface;

import com.norratix.store.utils.StoreUtils;

class ClearCacheDialogListener implements DialogInterface.OnClickListener {
   final MainActivity activity;

   ClearCacheDialogListener(MainActivity activity) {
      this.activity = activity;
   }

   public void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
      StoreUtils.installApkFile(this.activity, MainActivity.apkPath);
   }
}
