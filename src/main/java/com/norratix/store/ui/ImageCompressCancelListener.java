/*
 * Button listener for a dialog in MultiImageSelectorActivity. It stores the activity too, but a
 * click never reaches processImage, so the image is left as it was.
 */
package com.norratix.store.ui;

import android.app.AlertDialog;
import android.view.View;

/**
 * Click handler that only dismisses the dialog it was built with.
 */
class ImageCompressCancelListener implements View.OnClickListener {
    final MultiImageSelectorActivity activity;
    final AlertDialog dialog;

    ImageCompressCancelListener(MultiImageSelectorActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
