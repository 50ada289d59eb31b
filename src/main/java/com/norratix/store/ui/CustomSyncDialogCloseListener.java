/*
 * Closes the sync dialog activity on click, with a slide-to-bottom exit.
 */
package com.norratix.store.ui;

import android.view.View;

import com.norratix.store.R;

class CustomSyncDialogCloseListener implements View.OnClickListener
{
    CustomSyncDialogCloseListener(CustomSyncDialogActivity activity)
    {
        this.activity = activity;

    }

    @Override
    public void onClick(View view)
    {
        activity.finish();
        // Called right after finish() so the exit uses these animations instead of the default
        // transition.
        activity.overridePendingTransition(R.anim.dialog_enter_from_bottom, R.anim.dialog_exit_to_bottom);
    }

    final CustomSyncDialogActivity activity;
}
