/*
 * Dismisses the activity's dialog if one exists, saves the restart flag as true, and then
 * broadcasts the Google app restart request. The activity stays open.
 */
package com.norratix.store.ui;

import android.view.View;

import com.norratix.store.utils.StoreUtils;

class NoviceRootClickListener implements View.OnClickListener {
    final NoviceWithRootActivityV2 activity;

    NoviceRootClickListener(NoviceWithRootActivityV2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.dialog != null) {
            activity.dialog.dismiss();
        }
        StoreUtils.saveRestartFlag(true);
        StoreUtils.broadcastGoogleAppRestart(activity);
    }
}
