/*
 * Timer task that finishes the sync dialog activity when it fires; run() is called on the Timer's
 * own thread, not the main thread.
 */
package com.norratix.store.ui;

import java.util.TimerTask;

class CustomSyncDialogTimeoutTask extends TimerTask
{
    CustomSyncDialogTimeoutTask(CustomSyncDialogActivity activity)
    {
        this.activity = activity;

    }

    @Override
    public void run()
    {
        activity.finish();
    }

    final CustomSyncDialogActivity activity;
}
