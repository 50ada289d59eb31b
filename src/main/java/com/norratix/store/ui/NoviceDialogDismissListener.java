/*
 * Dismisses the AlertDialog given to its constructor when the view is clicked. The activity stays
 * open.
 */
package com.norratix.store.ui;

import android.app.AlertDialog;
import android.view.View;

class NoviceDialogDismissListener implements View.OnClickListener {
    final NoviceWithRootActivityV2 activity;
    final AlertDialog dialog;

    NoviceDialogDismissListener(NoviceWithRootActivityV2 activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
