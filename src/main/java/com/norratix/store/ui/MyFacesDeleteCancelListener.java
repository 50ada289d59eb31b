/*
 * Closes the face delete confirmation without deleting anything; the fragment is kept, but onClick
 * only dismisses the dialog it was built with.
 */
package com.norratix.store.ui;

import android.app.AlertDialog;
import android.view.View;

final class MyFacesDeleteCancelListener implements View.OnClickListener {
    final MyFacesFragment fragment;
    final AlertDialog confirmDialog;

    public MyFacesDeleteCancelListener(MyFacesFragment fragment, AlertDialog confirmDialog) {
        this.fragment = fragment;
        this.confirmDialog = confirmDialog;
    }

    @Override
    public void onClick(View view) {
        confirmDialog.dismiss();
    }
}
