/*
 * Cancel listener for the collect fragment's dialogs; cancelling a dialog by back press or outside
 * touch triggers nothing further.
 */
package com.norratix.store.ui;

import android.content.DialogInterface;

class CollectCancelListener implements DialogInterface.OnCancelListener {

    final CollectFragment fragment;

    CollectCancelListener(CollectFragment collectFragment) {
        fragment = collectFragment;
    }

    @Override
    public void onCancel(DialogInterface dialog) {

    }

}
