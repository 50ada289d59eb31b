/*
 * Cancel listener for the nickname dialog of CommunityDetailActivity. Its onCancel is empty, so
 * cancelling just closes the dialog.
 */
package com.norratix.store.ui;

import android.content.DialogInterface;

class NicknameCancelListener implements DialogInterface.OnCancelListener {
    final CommunityDetailActivity activity;
    NicknameCancelListener(CommunityDetailActivity activity){
        this.activity = activity;
    }
    @Override
    public void onCancel(DialogInterface dialog) {

    }
}
