/*
 * Chooses the next Google app setup action for the root novice screen when run. The checks are
 * made in a fixed order.
 */
package com.norratix.store.ui;

import com.norratix.store.utils.StoreUtils;

import cn.lib.android.app.util.PackageUtils;

class NoviceRootStartRunnable implements Runnable {
    final NoviceWithRootActivityV2 activity;

    NoviceRootStartRunnable(NoviceWithRootActivityV2 activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Missing files take priority, so a download is broadcast even when a duplicate package
        // exists.
        if (activity.hasMissingFiles()) {
            StoreUtils.broadcastGoogleAppDownload(activity);
        } else if (activity.hasDuplicatePackage() && activity.resolveActionCode() == 200) {
            PackageUtils.openPackage(activity, "com.google.android.gms");
        } else if (activity.hasDuplicatePackage() && activity.resolveActionCode() == 202) {
            StoreUtils.handleAppAction(activity, activity.findPreferredAppId());
        } else {
            StoreUtils.broadcastGoogleAppInstall(activity);
        }
    }
}
