/*
 * Click listener holding a WatchFaceEditFragment and its AlertDialog. A click only dismisses that
 * AlertDialog and changes nothing on the fragment.
 */
package com.norratix.store.ui;

import android.app.AlertDialog;
import android.view.View;

/**
 * Cancel button for the edit dialog. It dismisses the dialog without reading the entered text.
 */
class WatchFaceInfoDismissListener implements View.OnClickListener
{
    WatchFaceInfoDismissListener(WatchFaceEditFragment fragment, AlertDialog alertDialog)
    {
        this.fragment = fragment;
        dialog = alertDialog;

    }

    @Override
    public void onClick(View view)
    {
        dialog.dismiss();
    }

    final WatchFaceEditFragment fragment;
    final AlertDialog dialog;
}
