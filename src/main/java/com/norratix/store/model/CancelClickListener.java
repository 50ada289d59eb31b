/*
 * Handles the dialog's cancel button. It dismisses the owner's dialog, if one is set, and unticks
 * the notification box, which runs CheckChangeListener again with false.
 */
package com.norratix.store.model;

import android.view.View;

class CancelClickListener implements View.OnClickListener
{
    final CheckChangeListener parent;
    
    CancelClickListener(CheckChangeListener parent)
    {
        this.parent = parent;
    }
    
    @Override
    public void onClick(View v)
    {
        if (parent.owner.dialog != null)
        {
            parent.owner.dialog.dismiss();
        }
        parent.checkBox.setChecked(false);
    }
    
}
