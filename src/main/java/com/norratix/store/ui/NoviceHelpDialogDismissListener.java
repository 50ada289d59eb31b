/*
 * A click listener for the guide's help dialog. It keeps the activity but uses only the dialog
 * that showHelpDialog built and showed.
 */
package com.norratix.store.ui;

import android.app.AlertDialog;
import android.view.View;

/**
 * Closes only the dialog it was built with; the activity stays open.
 */
class NoviceHelpDialogDismissListener implements View.OnClickListener {
    final NoviceActicity activity;
    final AlertDialog dialog;

    NoviceHelpDialogDismissListener(NoviceActicity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
