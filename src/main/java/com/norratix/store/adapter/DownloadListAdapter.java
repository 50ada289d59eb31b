/*
 * Adapter that draws download rows from a list of DownloadAppInfo. Each row gets its title, icon
 * and model progress. Four independent checks then choose among the play icon, the finish icon and
 * the progress bar. They run in order and a later match overrides an earlier one, so a positive
 * download id wins over every other state.
 */
package com.norratix.store.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norratix.store.AppContext;
import com.norratix.store.R;
import com.norratix.store.bean.DownloadAppInfo;
import com.norratix.store.utils.PlayServicesUtils;
import com.norratix.store.utils.StoreUtils;
import com.norratix.store.utils.ViewUtils;

import java.util.List;

/**
 * 下载列表适配器
 */
public class DownloadListAdapter extends BaseAdapter {


	/**
	 * Elements must be DownloadAppInfo, because getView casts each one.
	 */
	List items;

	Context context;

	public DownloadListAdapter(Context context, List items) {
		this.items = items;
		this.context = context;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView,ViewGroup parent) {
		if (convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.store_download_item, null);
		}
		ImageView downloadTaskIcon = (ImageView)ViewUtils.findCachedView(convertView, R.id.download_task_icon);
		TextView downloadTaskTitle = (TextView)ViewUtils.findCachedView(convertView, R.id.download_task_title);
		ImageView downloadTaskPlay = (ImageView)ViewUtils.findCachedView(convertView, R.id.download_task_play);
		ProgressBar downloadTaskProgressBar = (ProgressBar)ViewUtils.findCachedView(convertView, R.id.download_task_progressbar);
		ImageView downloadTaskFinish = (ImageView)ViewUtils.findCachedView(convertView, R.id.download_task_finish);
		
		DownloadAppInfo app = (DownloadAppInfo) items.get(position);
		downloadTaskTitle.setText(app.getTitle());

		// The model's progress is set first, and the finished branch below may raise it to the
		// bar's maximum.
		downloadTaskProgressBar.setProgress(app.getProgress());
		AppContext.getInstance().getImageLoader().loadIcon(app.getIconUrl(), downloadTaskIcon);
		int packageId = app.getId();
		// The finished look needs both StoreUtils and PlayServicesUtils to agree. It fills the bar
		// and shows the finish icon.
		if (StoreUtils.isDownloaded(packageId) && PlayServicesUtils.isDownloadFinished(context, packageId)) {
			downloadTaskProgressBar.setProgress(downloadTaskProgressBar.getMax());
			downloadTaskPlay.setVisibility(View.GONE);
			downloadTaskFinish.setVisibility(View.VISIBLE);
			downloadTaskProgressBar.setVisibility(View.VISIBLE);
		}
		// A state of 2 shows only the play icon and hides the bar, overriding the finished look.
		if (PlayServicesUtils.getDownloadState(context, packageId) == 2) {
			downloadTaskPlay.setVisibility(View.VISIBLE);
			downloadTaskFinish.setVisibility(View.GONE);
			downloadTaskProgressBar.setVisibility(View.INVISIBLE);
		}
		if (PlayServicesUtils.getDownloadState(context, packageId) == 0 && !StoreUtils.isDownloaded(packageId)) {
			downloadTaskPlay.setVisibility(View.GONE);
			downloadTaskFinish.setVisibility(View.VISIBLE);
			downloadTaskProgressBar.setVisibility(View.INVISIBLE);
		}
		// Any positive download id forces the in-progress look. Since the branches are not
		// exclusive, a recycled row that matches none of them keeps the icon and bar visibility
		// set for its previous item.
		if (app.getDownloadId() > 0) {
			downloadTaskPlay.setVisibility(View.GONE);
			downloadTaskFinish.setVisibility(View.GONE);
			downloadTaskProgressBar.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

}
