/*
 * Click handler for a dialog button that either installs the already downloaded package or starts
 * a forced update.
 */
package com.norratix.store;

import android.app.Dialog;
import android.view.View;

import com.norratix.store.utils.AppLauncher;
import com.norratix.store.utils.StoreUtils;

class LoginCheckClickListener implements View.OnClickListener {
   final Dialog dialog;
   final MainActivity activity;

   LoginCheckClickListener(MainActivity activity, Dialog dialog) {
      this.activity = activity;
      this.dialog = dialog;
   }

   public void onClick(View view) {
      // A negative result is treated as no readable package at apkPath, so that case always goes
      // to the update branch.
      int versionCode = AppLauncher.getApkVersionCode(this.activity, MainActivity.apkPath);
      // an already downloaded apk of the required version is installed directly
      if(versionCode >= 0 && versionCode == this.activity.requiredVersion) {
         StoreUtils.installApkFile(this.activity, MainActivity.apkPath);
      } else {
         // Only this branch dismisses the dialog and stores false through saveGuideFlag; the
         // install branch leaves the dialog open.
         this.activity.forceUpdateApp();
         this.dialog.dismiss();
         this.activity.saveGuideFlag(false);
      }
   }
}
