/*
 * When run, asks StoreUtils to broadcast the Google app download request with the novice activity
 * as context.
 */
package com.norratix.store.ui;

import com.norratix.store.utils.StoreUtils;

class NoviceInitRunnable implements Runnable {
    final NoviceActicity activity;

    NoviceInitRunnable(NoviceActicity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        StoreUtils.broadcastGoogleAppDownload(activity);
    }
}
