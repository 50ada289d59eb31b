/*
 * Click listener that dismisses the activity's dialog if one is set. It reads activity.dialog at
 * click time, not at construction.
 */
package com.norratix.store.ui;

import android.view.View;

class DialogDismissListener implements View.OnClickListener {
    final CommunityDetailActivity activity;
    DialogDismissListener(CommunityDetailActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(final View view) {
        if(activity.dialog != null) {
            activity.dialog.dismiss();
        }
    }
}
