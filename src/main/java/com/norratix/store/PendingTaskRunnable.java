package com.norratix.store;

import com.norratix.store.utils.StoreUtils;

/**
 * Walks ids in order and handles at most one id per run.
 */
class PendingTaskRunnable implements Runnable {
    final NavigationDrawerFragment fragment;
    final int[] ids;

    PendingTaskRunnable(NavigationDrawerFragment fragment, int[] ids) {
        this.fragment = fragment;
        this.ids = ids;
    }

    // Returns false when the id is skipped, true once the id has been handled
    private boolean checkAndInstall(int id) {
        // An update status of 2 is the only case that moves on to the next id.
        if (StoreUtils.getUpdateStatus(id) == 2) {
            return false;
        }
        // No apk file, or no update needed, still counts as handled, so the loop stops without
        // installing anything.
        if (!StoreUtils.hasApkFile(id)) {
            return true;
        }
        if (!StoreUtils.shouldUpdateWatchFace(fragment.appContext, id)) {
            return true;
        }
        String path = StoreUtils.buildApkPath(id);
        // A null path also ends the loop, with no install.
        if (path != null) {
            StoreUtils.installApkFile(fragment.appContext, path);
        }
        return true;
    }

    @Override
    public void run() {
        int i = 0;
        while (i < ids.length) {
            // Only the first id that is not skipped gets handled
            if (checkAndInstall(ids[i])) {
                break;
            }
            i++;
        }
    }
}
