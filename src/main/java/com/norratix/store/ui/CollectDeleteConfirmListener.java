/*
 * Confirm-button handler of the remove dialog. It reads the stored user id, asks the fragment to
 * remove the face from the collection on the server, and closes the dialog at once without waiting
 * for the reply.
 */
package com.norratix.store.ui;

import android.app.AlertDialog;
import android.view.View;

import com.norratix.store.model.FaceInfo;
import com.norratix.store.utils.PrefUtils;

class CollectDeleteConfirmListener implements View.OnClickListener {

    final CollectFragment fragment;
    final FaceInfo face;
    final AlertDialog dialog;

    CollectDeleteConfirmListener(CollectFragment collectFragment, FaceInfo faceInfo, AlertDialog alertDialog) {
        fragment = collectFragment;
        face = faceInfo;
        dialog = alertDialog;
    }

    @Override
    public void onClick(View v) {
        // Falls back to the string 0 when no user id is stored, so the request is still sent.
        String id = PrefUtils.getPref(fragment.getActivity(), "userid", "0");
        fragment.removeCollect(id, face);
        dialog.dismiss();
    }

}
