/*
 * Holds the fragment, the question dialog and the face id as text until the click. The click then
 * reaches CollectFragment through showLoadingDialog, its dialog field, findFace and deleteFace, in
 * that order.
 */
package com.norratix.store.ui;

import android.app.AlertDialog;
import android.view.View;

import com.norratix.store.R;

/** Confirms the removal of a local face: the question closes, the progress dialog shows, the face goes. */
class DismissAndLoadClickListener implements View.OnClickListener {
    final CollectFragment fragment;
    final AlertDialog dialog;
    final String faceId;

    DismissAndLoadClickListener(CollectFragment fragment, AlertDialog dialog, String faceId) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.faceId = faceId;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        fragment.showLoadingDialog(fragment.getString(R.string.delete_tips));
        fragment.dialog.show();
        // faceId must hold a decimal integer, or parseInt throws before deleteFace is reached.
        fragment.deleteFace(fragment.findFace(Integer.parseInt(faceId)));
    }
}
