/*
 * Listens for the store's package-added broadcast and, when it carries a non-null "pkg" extra,
 * tells each download fragment held by the app manager activity that this package is now
 * installed.
 */
package com.norratix.store.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PackageAddedReceiver extends BroadcastReceiver {
  final AppManagerActivity activity;

  PackageAddedReceiver(AppManagerActivity appManagerActivity) {
    this.activity = appManagerActivity;
  }

  public void onReceive(Context context, Intent intent) {
    String str = intent.getAction();
    if (intent != null && str.equals("com.norratix.store.packageAdded")) {
      String pkg = intent.getStringExtra("pkg");
      if (pkg != null) {
        int b = 0;
        while (true) {
          // Every entry in fragments is cast to DownloadAppFragment, so the list must hold only
          // that type.
          if (b < this.activity.fragments.size()) {
            ((DownloadAppFragment)this.activity.fragments.get(b)).markAppInstalled(pkg);
            b++;
            continue;
          } 
          return;
        } 
      } 
    } 
  }
}
