/*
 * Cancel listener tied to a CommunityDetailActivity. Its onCancel is empty, so cancelling the
 * dialog it is attached to runs no extra work.
 */
package com.norratix.store.ui;

import android.content.DialogInterface;

class CommunityCancelListener implements DialogInterface.OnCancelListener {
    final CommunityDetailActivity activity;
    CommunityCancelListener(CommunityDetailActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onCancel(DialogInterface dialog) {

    }
}
