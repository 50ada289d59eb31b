/*
 * Cancel handler for the progress dialog built in MyFacesFragment.showLoadingDialog; its empty
 * body means cancelling only closes the dialog.
 */
package com.norratix.store.ui;

import android.content.DialogInterface;

final class LoadingCancelListener implements DialogInterface.OnCancelListener {
    final MyFacesFragment myFacesFragment;

    public LoadingCancelListener(MyFacesFragment myFacesFragment) {
        this.myFacesFragment = myFacesFragment;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {

    }
}
