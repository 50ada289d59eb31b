/*
 * Dismisses the confirm dialog if one exists and then calls the activity's onConfirm. onConfirm
 * runs even when no dialog is set.
 */
package com.norratix.store.ui;

import android.view.View;

class NotificationDismissClickListener implements View.OnClickListener {
    final NotificationManagerActivity activity;

    NotificationDismissClickListener(NotificationManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.confirmDialog != null) {
            activity.confirmDialog.dismiss();
        }
        activity.onConfirm();
    }
}
