/*
 * Handles removal of an entry in the app management list. If the entry reports itself installed,
 * it starts ACTION_DELETE for its package. Whether installed or not, it then broadcasts the action
 * com.norratix.store.appmanagedelete with the package name in the "package" extra.
 */
package com.norratix.store.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.norratix.store.model.AppItem;

class UninstallClickListener implements View.OnClickListener {

    final AppManageAdapter owner;

    final AppItem entry;

    UninstallClickListener(AppManageAdapter owner, AppItem entry) {
        this.owner = owner;
        this.entry = entry;
    }

    @Override
    public void onClick(View v) {
        if (this.entry.isInstalled()) {
            Uri packageURI = Uri.parse("package:" + this.entry.getPackageName());
            Intent uninstallIntent = new Intent("android.intent.action.DELETE", packageURI);
            this.owner.context.startActivity(uninstallIntent);
        }
        // startActivity does not wait, so this broadcast goes out before the user confirms or
        // cancels the uninstall.
        Intent deleteAppViewIntent = new Intent();
        deleteAppViewIntent.setAction("com.norratix.store.appmanagedelete");
        deleteAppViewIntent.putExtra("package", this.entry.getPackageName());
        this.owner.context.sendBroadcast(deleteAppViewIntent);
    }

}
