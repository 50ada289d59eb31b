/*
 * Receives the cancel event of the edit dialog built in WatchFaceEditFragment; its handler does
 * nothing, so cancelling leaves the fields unchanged.
 */
package com.norratix.store.ui;

import android.content.DialogInterface;

class WatchFaceCancelListener implements DialogInterface.OnCancelListener
{
    WatchFaceCancelListener(WatchFaceEditFragment fragment)
    {
        this.fragment = fragment;

    }



    @Override
    public void onCancel(DialogInterface dialogInterface)
    {
    }

    final WatchFaceEditFragment fragment;
}
