/*
 * Cancel handler for the delete-confirmation dialog from MyFacesFragment.showConfirmDialog; its
 * empty body means cancelling just closes the dialog.
 */
package com.norratix.store.ui;

import android.content.DialogInterface;

final class ConfirmCancelListener implements DialogInterface.OnCancelListener {
    final MyFacesFragment myFacesFragment;

    public ConfirmCancelListener(MyFacesFragment myFacesFragment) {
        this.myFacesFragment = myFacesFragment;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {

    }
}
