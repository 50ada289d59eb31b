/*
 * Click handler that closes the AlertDialog passed in at construction when its view is tapped,
 * keeping the drawer fragment reference alongside it.
 */
package com.norratix.store;

import android.app.AlertDialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {
    final NavigationDrawerFragment fragment;
    final AlertDialog dialog;

    DialogDismissListener(NavigationDrawerFragment fragment, AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
