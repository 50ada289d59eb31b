/*
 * Finishes the notification manager activity when the dialog this listener is attached to is
 * cancelled, for example by the back key.
 */
package com.norratix.store.ui;

import android.content.DialogInterface;

class NotificationCancelListener implements DialogInterface.OnCancelListener {
    final NotificationManagerActivity activity;

    NotificationCancelListener(NotificationManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.finish();
    }
}
