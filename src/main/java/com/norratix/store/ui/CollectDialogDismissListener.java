/*
 * Closes the AlertDialog it was built with when its view is clicked, and leaves the fragment it
 * also holds untouched.
 */
package com.norratix.store.ui;

import android.app.AlertDialog;
import android.view.View;

class CollectDialogDismissListener implements View.OnClickListener {

    final CollectFragment fragment;
    final AlertDialog dialog;


    CollectDialogDismissListener(CollectFragment collectFragment, AlertDialog alertDialog) {
        fragment = collectFragment;
        dialog = alertDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

}
