/*
 * Builds one settings row for an InstalledApp, showing its icon and label with a notification
 * check box and a vibrate check box. setItem must be called before createView, which binds the
 * widgets to that item. The notification box is handled by CheckChangeListener, which may show a
 * confirmation dialog and store it in the shared dialog field; the confirm and cancel listeners
 * later dismiss it from there. The vibrate box is handled by SwitchCheckListener.
 */
package com.norratix.store.model;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.norratix.store.R;
import com.norratix.store.utils.ViewUtils;

public class AppListItem implements com.norratix.store.c.ViewFactory
{
    private InstalledApp item;
    /**
     * Set by CheckChangeListener when it shows a dialog, and read by the confirm and cancel
     * listeners to dismiss it.
     */
    Dialog dialog = null;
    
    @Override
    public View createView(LayoutInflater dflater, Context context,
        View convertView)
    {
        // Every call inflates a new view from the given context; the inflater and convertView
        // passed in are not used.
        LayoutInflater flater = LayoutInflater.from(context);
        View view = flater.inflate(R.layout.text_card_list_item2, null,
            false);
            
        ImageView icon = (ImageView)ViewUtils.findCachedView(view,
            R.id.icon);
        TextView title = (TextView)ViewUtils.findCachedView(view,
            R.id.title);
        CheckBox notificationCheck = (CheckBox)ViewUtils
            .findCachedView(view, R.id.notify_check);
        CheckBox vibrateCheck = (CheckBox)ViewUtils.findCachedView(view,
            R.id.vibrate_check);
            
        InstalledApp app = item;
        // The icon is loaded once from the package manager and cached on the item, so later binds
        // reuse it.
        if (null == app.getIcon())
        {
            app.setIcon(app.getPackageInfo().applicationInfo
                .loadIcon(context.getPackageManager()));
        }
        icon.setImageDrawable(app.getIcon());
        title.setText(app.getLabel());
        
        // The checked state is set before the listener is attached, so restoring it does not fire
        // the listener.
        notificationCheck.setChecked(app.isNotify());
        
        notificationCheck
            .setOnCheckedChangeListener(new CheckChangeListener(this,
                app, context, notificationCheck));
                
        // The vibrate box is visible only for type 2 apps, but its checked state and listener are
        // set for every app.
        if (app.getType() == 2)
        {
            vibrateCheck.setVisibility(View.VISIBLE);
        }
        else
        {
            vibrateCheck.setVisibility(View.GONE);
        }
        
        if (app.isVibrate())
        {
            vibrateCheck.setChecked(true);
        }
        else
        {
            vibrateCheck.setChecked(false);
        }
        
        vibrateCheck.setOnCheckedChangeListener(new SwitchCheckListener(
            this, app, context));
            
        return view;
    }
    
    public void setItem(InstalledApp item)
    {
        this.item = item;
    }
    
    @Override
    public boolean isReady()
    {
        return false;
    }
    
    @Override
    public boolean equals(Object o)
    {
        // Two rows are equal when their items share a package name; this needs the item of both
        // rows to be set.
        if (o instanceof AppListItem
            && ((AppListItem)o).item.getPackageName().equals(
                this.item.getPackageName()))
            return true;
        else
            return super.equals(o);
    }
    
}
