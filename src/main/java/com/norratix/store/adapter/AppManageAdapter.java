/*
 * Lists managed apps as rows with an icon, a name, two launch markers and an uninstall button. A
 * null list is replaced by an empty one, so the count needs no null check. getView binds the
 * AppItem at each position and enables the uninstall button only for launchable items. The icon
 * comes from the installed package when the package manager knows it, and otherwise from a Base64
 * image carried in the item.
 */
package com.norratix.store.adapter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.norratix.store.R;
import com.norratix.store.model.AppItem;
import com.norratix.store.utils.ViewUtils;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;

public class AppManageAdapter extends BaseAdapter {
    Context context;
    private PackageManager packageManager;
    private ArrayList items = null;

    public AppManageAdapter(Context context, ArrayList items) {
        this.context = context;
        this.items = items;
        this.packageManager = this.context.getPackageManager();
        
        if (null == this.items) {
            this.items = new ArrayList();
        }
        
        Logger.e("DownloadAppFragment appManageInfoAdapter new", "APPSTORE");
    }

    /**
     * Positions at or past the end return null instead of throwing; negative positions still reach
     * ArrayList.get.
     */
    public AppItem getEntry(int position) {
        if (position >= this.items.size()) {
        	return null;
        }
        return (AppItem)this.items.get(position);
    }
    
    public int getCount() {
        return this.items.size();
    }

    public Object getItem(int position) {
        return (Object)getEntry(position);
    }

    public long getItemId(int position) {
        return (long)position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imgIcon;
        TextView tvName;
        ImageView isLaunch;
        ImageView isWearLaunch;
        Button btnUninstall;
        Logger.e("DownloadAppFragment appManageInfoAdapter getView", "APPSTORE");
        if (null == convertView) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.layout_app_manage_item, parent, false);
        }

        AppItem appItem = getEntry(position); 
        
        // A null entry leaves the recycled row exactly as it was last bound.
        if (null != appItem) {
            Logger.e("DownloadAppFragment appManageInfoAdapter getView isLauncherAble:"+appItem.isLaunchable() + "----isWearLaunchable:" + appItem.isWearLaunchable(), "APPSTORE");
            
            imgIcon = (ImageView) ViewUtils.findCachedView(convertView, R.id.app_mngr_list_logo);
            tvName = (TextView) ViewUtils.findCachedView(convertView, R.id.app_mngr_list_name);
            isLaunch = (ImageView) ViewUtils.findCachedView(convertView, R.id.app_mngr_list_launch);
            isWearLaunch = (ImageView) ViewUtils.findCachedView(convertView, R.id.app_mngr_list_wearlaunch);
            btnUninstall = (Button) ViewUtils.findCachedView(convertView, R.id.app_mngr_list_btn);
            
            // The launch marker's visibility and the uninstall button's enabled state change
            // together, so an enabled button always comes with a visible launch marker.
            if (appItem.isLaunchable() == true) {
                isLaunch.setVisibility(View.VISIBLE);
                btnUninstall.setEnabled(true);
            } else {
                isLaunch.setVisibility(View.GONE);
                btnUninstall.setEnabled(false);
            }
            
            if (appItem.isWearLaunchable() == true) {
                isWearLaunch.setVisibility(View.VISIBLE); 
            } else {
                isWearLaunch.setVisibility(View.GONE);
            }
            
            // The listener captures this row's item and is replaced on every bind, so a recycled
            // row never uninstalls its previous entry.
            btnUninstall.setOnClickListener(new UninstallClickListener(this, appItem));
            
            // Made visible first because the fallback below may have hidden it on an earlier use
            // of this row.
            imgIcon.setVisibility(View.VISIBLE);
            try {
                // getApplicationIcon throws NameNotFoundException when the package is not
                // installed here. That exception is the only one caught, so it is the only way
                // into the fallback.
                imgIcon.setImageDrawable(this.packageManager.getApplicationIcon(appItem.getPackageName()));
            } catch (PackageManager.NameNotFoundException e) {
               if (null == appItem) {
                   Logger.e("DownloadAppFragment appManageInfoAdapter appInfo null", "APPSTORE");
               }
               
               if (null == appItem.getIconBase64()) {
                   Logger.e("DownloadAppFragment appManageInfoAdapter appInfo icon null", "APPSTORE");
               }
               
               // Not installed here: fall back to the Base64 icon sent along with the item
               if ( null != appItem && (null != appItem.getIconBase64()) && (!(appItem.getIconBase64().equals(""))) ) {
                   byte[] icon;
                   // Base64.decode throws IllegalArgumentException on malformed input.
                   // BitmapFactory returns null for bytes that are not an image, which leaves the
                   // view empty.
                   icon = Base64.decode(appItem.getIconBase64(), Base64.DEFAULT);
                   Bitmap iconbitmap = BitmapFactory.decodeByteArray(icon, 0, icon.length);
                   imgIcon.setImageBitmap(iconbitmap);
               } else {
                   // With no usable icon, the view is cleared and taken out of the layout, so it
                   // does not show an image left from a recycled row.
                   imgIcon.setImageDrawable(null);
                   imgIcon.setVisibility(View.GONE);
               }
                
            }
            tvName.setText(appItem.getName());
        }
        
        
        return convertView;
    }

}
