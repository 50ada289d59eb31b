/*
 * Handles the dialog's confirm button. It dismisses the owner's dialog, if one is set, and then
 * stores and applies the notify state that was captured when the box changed.
 */
package com.norratix.store.model;

import android.view.View;

import com.norratix.store.utils.StoreUtils;

class ConfirmClickListener implements View.OnClickListener
{
    final CheckChangeListener parent;
    final boolean checked;
    
    ConfirmClickListener(CheckChangeListener parent, boolean checked)
    {
        this.parent = parent;
        this.checked = checked;
    }
    
    @Override
    public void onClick(View v)
    {
        if (parent.owner.dialog != null)
        {
            parent.owner.dialog.dismiss();
        }
        // The captured flag is always true, because the dialog opens only when the box is ticked.
        parent.item.setNotify(checked);
        StoreUtils.applyNotifyState(parent.context,
            parent.item.getPackageName());
    }
    
}
