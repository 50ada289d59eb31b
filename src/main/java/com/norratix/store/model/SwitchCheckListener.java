/*
 * Reacts to the vibrate check box of an AppListItem row with no confirmation step. It stores the
 * new state on the InstalledApp and passes the package name to StoreUtils.applyVibrationState.
 */
package com.norratix.store.model;

import android.content.Context;
import android.widget.CompoundButton;

import com.norratix.store.utils.StoreUtils;

class SwitchCheckListener implements CompoundButton.OnCheckedChangeListener
{
    final AppListItem owner;
    final InstalledApp item;
    final Context context;
    
    SwitchCheckListener(AppListItem owner, InstalledApp item,
        Context context)
    {
        this.owner = owner;
        this.item = item;
        this.context = context;
    }
    
    @Override
    public void onCheckedChanged(CompoundButton buttonView,
        boolean isChecked)
    {
        item.setVibrate(isChecked);
        StoreUtils.applyVibrationState(context, item.getPackageName());
    }
    
}
