/*
 * Click handler that dismisses the AlertDialog it was built with and leaves the activity's state
 * as it was.
 */
package com.norratix.store.ui;

import android.app.AlertDialog;
import android.view.View;

class DialogDismissClickListener implements View.OnClickListener {
    final AlertDialog dialog;
    final CommunityDetailActivity activity;

    DialogDismissClickListener(CommunityDetailActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
