package com.norratix.store.model;

import android.content.DialogInterface;

/**
 * Dismissing with back leaves the box checked and notification on, as already applied.
 */
class DialogCancelListener implements DialogInterface.OnCancelListener
{
    final CheckChangeListener parent;
    
    DialogCancelListener(CheckChangeListener parent)
    {
        this.parent = parent;
    }
    
    @Override
    public void onCancel(DialogInterface dialog)
    {
        // cancelling the dialog leaves the check state unchanged
    }
    
}
