/*
 * Runnable that installs the package at the shared static MainActivity.apkPath, passing the
 * activity's context2 rather than the activity itself.
 */
package com.norratix.store;

import com.norratix.store.utils.StoreUtils;

class ClearCacheRunnable implements Runnable {
   final MainActivity activity;

   ClearCacheRunnable(MainActivity activity) {
      this.activity = activity;
   }

   public void run() {
      StoreUtils.installApkFile(this.activity.context2, MainActivity.apkPath);
   }
}
