/*
 * Backs a ranked list of apps, each row with logo, title, size, version, summary, a load button
 * and a progress bar. For each position, getApp prefers the matching task from AppData's shared
 * task list, so a row shows live download progress. getView skips binding while a PullLoadable
 * parent is busy. Every full bind attaches new button and row listeners.
 */
package com.norratix.store.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norratix.store.AppContext;
import com.norratix.store.AppData;
import com.norratix.store.R;
import com.norratix.store.model.AppInfo;
import com.norratix.store.utils.FileUtils2;
import com.norratix.store.utils.ViewUtils;
import com.norratix.store.widgets.common.pull.PullLoadable;

import java.util.ArrayList;

/**
 * App list in which a running download task for an app takes the place of the list entry.
 */
public class RecommendedAppListAdapter extends BaseAdapter {
	/**
	 * Used for inflation here, and read by RecommendedAppDetailClickListener to start the detail
	 * screen.
	 */
	Context context = null;

	/**
	 * Raw list of AppInfo; null is allowed and counts as no rows.
	 */
	private ArrayList apps = null ;

    /**
     * position indexes AppData's task list, not this adapter's rows.
     */
    final void updateButton(Button button,ProgressBar bar,  int position) {
		// getTask must return a task for this index, since the task is used right away. Its text
		// and progress are read once and stay until the next update.
		final  AppInfo app = AppData.getInstance().taskList.getTask(position);
	    bar.setVisibility(View.VISIBLE);
	    button.setBackgroundResource(R.color.btn_green_background);
	    button.setText(app.getProgressText());
	    bar.setProgress(app.getProgress());
	}
	
	public RecommendedAppListAdapter(Context context, ArrayList apps) {
		this.context = context;
        this.apps = apps;
	}
	
	/**
	 * Returns null only when no list is set. Otherwise the task list's entry with the same id is
	 * preferred, so progress and state reflect the live task.
	 */
	public  AppInfo getApp(int position) {
	    if (apps == null) {
	        return null;
	    } else if ( AppData.getInstance().taskList.findTaskById(((AppInfo)apps.get(position)).getId() ) != null ){
	        // Reached only when findTaskById found a match for the entry's id; for example, entry
	        // id 42 returns the task with id 42.
	        return  AppData.getInstance().taskList.findTaskById(((AppInfo)apps.get(position)).getId());
	    } else {
	        return (AppInfo)apps.get(position);
	    }
	    
	}

	@Override
	public int getCount() {
	    int count =0;
	    // A null list counts as zero rows.
	    if (apps==null) {
	        count =0 ;
	    } else {
	        count = apps.size();
	    }
		return count;
	}

	@Override
	public Object getItem(int position) {
	    return getApp(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they change when the list changes.
		return position;
	}
	

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
		    // Inflated against parent with attachToRoot false, so the item layout's params apply
		    // without the row being added to parent.
		    convertView = LayoutInflater.from(context).inflate(
					R.layout.item_app, parent, false);
		}
        // 列表处于忙碌状态时不绑定数据
        if (parent instanceof PullLoadable) {
            PullLoadable loadable = (PullLoadable) parent;
            // Returning before binding leaves a recycled row showing the previous app until it is
            // bound again.
            if (loadable.isBusy())
                return convertView;
        }
		
		ImageView app_logo = (ImageView) ViewUtils.findCachedView(convertView, R.id.app_logo);
		TextView app_title = (TextView) ViewUtils.findCachedView(convertView,
				R.id.app_title);
		TextView app_size = (TextView) ViewUtils.findCachedView(convertView,
                R.id.app_size);
		TextView app_version = (TextView) ViewUtils.findCachedView(convertView,
                R.id.app_version);
		TextView app_desc = (TextView) ViewUtils.findCachedView(convertView,
				R.id.app_desc);
		ProgressBar app_bar = (ProgressBar) ViewUtils.findCachedView(convertView,
				R.id.download_progress);
		Button app_load = (Button) ViewUtils.findCachedView(convertView,
				R.id.app_load);
        TextView tvIndex = (TextView) ViewUtils.findCachedView(convertView,
                R.id.textview_index);
        
        // The index view is made visible on every bind, so every row in this list shows its rank.
        tvIndex.setVisibility(View.VISIBLE);
        // The rank is shown 1-based: position 0 displays "1".
        tvIndex.setText("" + (position + 1));
		
		// getApp returns null only when apps is null, and getCount is then 0, so no row reaches
		// this line; here app is non-null.
		final AppInfo app = getApp(position);
		final int id = app.getId();
		// Progress is set before visibility is decided below, so a bar that is shown already holds
		// the value.
		app_bar.setProgress(app.getProgress());
		
		AppContext.getInstance().getImageLoader().displayAppIcon(app.getLogoUrl(), app_logo);
		
		app_title.setText(app.getTitle());
		app_size.setText(FileUtils2.formatFileSize(app.getSize()));
		// A summary that is "" or the literal text "null" clears the description; a null summary
		// would throw NullPointerException here.
		if (!app.getSummary().equals("") && !app.getSummary().equals("null"))
		    app_desc.setText(Html.fromHtml(app.getSummary()));
		else
		    app_desc.setText("");
		// A version of 2.1 shows as v2.1.
		app_version.setText("v" + app.getVersion());
		
		
		// Progress is shown when getPosition() equals 3 or a download is partial, e.g. 512 of 2048
		// bytes downloaded.
		if ((app.getPosition() == 3) || (app.getDownloaded() > 0 && app.getDownloaded() < app.getSize())) {
		    app_load.setText(app.getProgressText());
		    app_bar.setVisibility(View.VISIBLE);
		    app_load.setBackgroundResource(R.color.btn_green_background);
		} else {
		    // In this branch the bar is GONE rather than INVISIBLE, so it takes no space in the
		    // row.
		    app_load.setText(app.getStateLabel());
	        app_bar.setVisibility(View.GONE);
	        app_load.setBackgroundResource(R.drawable.btn_download);
		}
		
		// Listeners are rebuilt on every bind so they hold this row's app and views. The app id
		// goes into the listener's position argument.
		app_load.setOnClickListener(new AppButtonClickListener(this, app, app_load, app_bar, id));
        // A row click opens DetailActivity with this app's id and title.
        convertView.setOnClickListener(new RecommendedAppDetailClickListener(this, app));
		return convertView;
	}
}
