/*
 * Reacts to changes of the notification check box on an AppListItem row. When a type 2 app's box
 * is ticked, it opens a confirmation dialog whose buttons are handled by ConfirmClickListener and
 * CancelClickListener. In every case the new state is then stored on the item and applied through
 * StoreUtils.applyNotifyState.
 */
package com.norratix.store.model;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.norratix.store.R;
import com.norratix.store.utils.StoreUtils;

class CheckChangeListener implements CompoundButton.OnCheckedChangeListener
{
    final AppListItem owner;
    final InstalledApp item;
    final Context context;
    final CheckBox checkBox;
    
    CheckChangeListener(AppListItem owner, InstalledApp item,
        Context context, CheckBox checkBox)
    {
        this.owner = owner;
        this.item = item;
        this.context = context;
        this.checkBox = checkBox;
    }
    
    @Override
    public void onCheckedChanged(CompoundButton buttonView,
        boolean isChecked)
    {
        // The dialog is shown only when the box is ticked; unticking takes effect at once.
        if (item.getType() == 2 && isChecked)
        {
            View view = LayoutInflater.from(context).inflate(
                R.layout.dialog_gpnf_alert2, null);
                
            TextView confirm = (TextView)view.findViewById(R.id.confirm);
            confirm.setOnClickListener(new ConfirmClickListener(this,
                isChecked));
                
            TextView cancel = (TextView)view.findViewById(R.id.cancel);
            cancel.setOnClickListener(new CancelClickListener(this));
            
            // The dialog is stored on the owner so the button listeners, which hold only this
            // listener, can reach it and dismiss it.
            owner.dialog = new AlertDialog.Builder(context).setView(
                view).setOnCancelListener(new DialogCancelListener(this))
                .create();
                
            owner.dialog.show();
        }
        // Runs even when a dialog was just shown, so the tick takes effect before the user
        // answers. Cancel then unticks the box, which calls this method again with false.
        item.setNotify(isChecked);
        StoreUtils.applyNotifyState(context, item.getPackageName());
    }
    
}
