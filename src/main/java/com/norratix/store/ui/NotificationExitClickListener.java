/*
 * Dismisses the confirm dialog if one exists and then finishes the activity. finish runs even when
 * no dialog is set.
 */
package com.norratix.store.ui;

import android.view.View;

class NotificationExitClickListener implements View.OnClickListener {
    final NotificationManagerActivity activity;

    NotificationExitClickListener(NotificationManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.confirmDialog != null) {
            activity.confirmDialog.dismiss();
        }
        activity.finish();
    }
}
