/*
 * Dismisses the activity's dialog if one exists and then finishes the root novice activity. finish
 * runs even when no dialog is set.
 */
package com.norratix.store.ui;

import android.view.View;

class NoviceRootCancelClickListener implements View.OnClickListener {
    final NoviceWithRootActivityV2 activity;

    NoviceRootCancelClickListener(NoviceWithRootActivityV2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.dialog != null) {
            activity.dialog.dismiss();
        }
        activity.finish();
    }
}
