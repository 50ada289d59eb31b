/*
 * Resets the editor after confirmation by clearing the face directory. Only if that succeeds are
 * facePath cleared, the editor fragments shown while the other layer fragments are hidden, all
 * layers cleared and rectView redrawn. A failure changes nothing except the message shown. The
 * dialog closes in both cases.
 */
package com.norratix.store.ui;

import android.app.AlertDialog;
import android.support.v4.app.Fragment;
import android.view.View;

import com.norratix.store.AppConfig;
import com.norratix.store.R;
import com.norratix.store.utils.FileUtils2;

class ResetConfirmClickListener implements View.OnClickListener {
    final WatchFaceEditActivity activity;
    final AlertDialog dialog;

    ResetConfirmClickListener(WatchFaceEditActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        boolean deleted = FileUtils2.clearDirectory(AppConfig.faceDir);
        if (deleted) {
            activity.facePath = "";

            android.support.v4.app.FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
            for (int i = 0; i < activity.layerFragments.size(); i++) {
                // instanceof sorts the fragments: editor fragments are shown and every other
                // fragment is hidden, in one transaction.
                if (activity.layerFragments.get(i) instanceof WatchFaceEditFragment)
                    transaction.show((Fragment) activity.layerFragments.get(i));
                else
                    transaction.hide((Fragment) activity.layerFragments.get(i));
            }
            transaction.commit();
            activity.clearAllLayers();
            activity.rectView.invalidate();

            cn.a.a.a.a.d.a(activity, activity.getString(R.string.reseted_hint));
        } else {
            cn.a.a.a.a.d.a(activity, activity.getString(R.string.reseted_fail_hint));
        }
        dialog.dismiss();
    }
}
