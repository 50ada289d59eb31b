/*
 * Dismisses the activity's time dialog, if one exists, without saving any time. The activity stays
 * open.
 */
package com.norratix.store.ui;

import android.view.View;

class NotificationDialogCloseListener implements View.OnClickListener {
    final NotificationManagerActivity activity;

    NotificationDialogCloseListener(NotificationManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.timeDialog != null) {
            activity.timeDialog.dismiss();
        }
    }
}
