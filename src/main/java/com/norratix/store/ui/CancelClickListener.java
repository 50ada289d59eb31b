/*
 * Dialog button listener that cancels the dialog that raised the click, whatever button it was;
 * cancelling also runs that dialog's cancel listener, if one is set.
 */
package com.norratix.store.ui;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {

    final FileMangerActivity activity;

    CancelClickListener(FileMangerActivity fileMangerActivity) {
        activity = fileMangerActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }

}
