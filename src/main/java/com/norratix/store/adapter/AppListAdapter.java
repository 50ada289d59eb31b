/*
 * Feeds a ListView of download tasks. Each row is bound from the shared task list in AppData,
 * looked up by the app id of the entry at that position, so the row shows the task's current
 * state. Its action and delete buttons get new listeners holding that task, and those listeners
 * reach DownloadTracker and installation through this adapter's context field. For a null list,
 * getCount reports 0 and getEntry returns null.
 */
package com.norratix.store.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norratix.store.AppContext;
import com.norratix.store.AppData;
import com.norratix.store.R;
import com.norratix.store.model.AppInfo;
import com.norratix.store.utils.ViewUtils;

import java.util.ArrayList;

public class AppListAdapter extends BaseAdapter {
    Context context = null;
    ArrayList items = null;

    public AppListAdapter(Context context, ArrayList items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Casts the raw list element to AppInfo. A null list yields null, but an out-of-range position
     * still throws from ArrayList.get.
     */
    public AppInfo getEntry(int position) {
    	if (items == null) {
    		return null;
    	}
    	return (AppInfo) items.get(position);
    }

    public int getCount() {
    	if (items == null) {
    		return 0;
    	}
        return items.size();
    }

    public Object getItem(int position) {
        return (Object) getEntry(position);
    }

    public long getItemId(int position) {
        return (long) position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled: only a null convertView is inflated. Every view below is rebound on
        // each call, so nothing from the row's previous position survives.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.layout_downloading_apps_list_item, parent, false);           
        }
        
        ImageView imgThumb = (ImageView) ViewUtils.findCachedView(convertView, R.id.app_mngr_list_logo);
        TextView tvName = (TextView) ViewUtils.findCachedView(convertView, R.id.app_mngr_list_name);
        TextView tvSpeed = (TextView) ViewUtils.findCachedView(convertView, R.id.tv_download_speed);
        TextView tvProgress = (TextView) ViewUtils.findCachedView(convertView, R.id.tv_downloaded_percent);
        TextView tvSize = (TextView) ViewUtils.findCachedView(convertView, R.id.tv_downloaded_size);
        ProgressBar pbDownload = (ProgressBar) ViewUtils.findCachedView(convertView, R.id.progress_bar);
        Button downloadBtn = (Button) ViewUtils.findCachedView(convertView, R.id.app_download_btn);
        ImageButton deleteBtn = (ImageButton) ViewUtils.findCachedView(convertView, R.id.app_mngr_list_delete);
        
        // Show the live state of the download task rather than the list entry
        int appId = getEntry(position).getAppId();
        // findTask's result is used with no null check, so every entry's app id must be in the
        // task list when the row is drawn.
        AppInfo item = AppData.getInstance().taskList.findTask(appId);
        AppContext.getInstance().getImageManager().displayAppIcon(item.getAppId(), imgThumb);
        tvName.setText(item.getName());
        tvSpeed.setText(item.getSpeedText());
        
        tvProgress.setText(item.getPercentText());
        tvSize.setText(item.getSizeText());
        pbDownload.setProgress(item.getProgress());
        downloadBtn.setText(item.getActionText());
        // New listeners are made on every bind so that a recycled button acts on the task it now
        // shows, not the one it was first built for.
        downloadBtn.setOnClickListener(new AppActionListener(this, item));
        deleteBtn.setOnClickListener(new DeleteAppClickListener(this, item));
        return convertView;
    }

}
