/*
 * Adapter for the update list. getView binds each FaceInfo to its icon, localized title, file size
 * and progress. It attaches the cancel, open, action and whole-row listeners, which reach back
 * here for context and openDetailActivity. Button state depends first on whether the item is
 * downloading. For idle items it then depends on whether WatchFaceFileUtils reports the face image
 * cached.
 */
package com.norratix.store.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norratix.store.AppContext;
import com.norratix.store.R;
import com.norratix.store.model.FaceInfo;
import com.norratix.store.ui.FaceDetailActivityV2;
import com.norratix.store.utils.FileUtils2;
import com.norratix.store.utils.LocaleUtils;
import com.norratix.store.utils.ViewUtils;
import com.norratix.store.utils.WatchFaceFileUtils;

import java.util.ArrayList;

/**
 * 更新页适配器
 */
public class UpdateListAdapter extends BaseAdapter {

	Context context;

	/**
	 * Elements must be FaceInfo, because getView casts each one. The list is kept by reference, so
	 * the owner's edits show after notifyDataSetChanged.
	 */
	private ArrayList items;

	public UpdateListAdapter(Context context, ArrayList items) {
		this.context = context;
		this.items = items;
	}

	/**
	 * Unlike FaceGridAdapter, both title and titleEnglish must be non-empty, or nothing opens.
	 */
	final void openDetailActivity(int dialID, String title, String titleEnglish) {
		if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(titleEnglish)) {
			Intent detailIntent = new Intent(this.context, FaceDetailActivityV2.class);
			detailIntent.putExtra("id", dialID);
			detailIntent.putExtra("title", title);
			detailIntent.putExtra("titleEnglish", titleEnglish);
			this.context.startActivity(detailIntent);
		}
	}

	/**
	 * 更新按钮
	 */
	private void updateButtonState(FaceInfo dial, Button actionButton, Button openButton, ProgressBar progress, Button cancelButton) {
		// Same rule as FaceGridAdapter, except that the action button's background is left
		// unchanged.
		if (WatchFaceFileUtils.isImageCached(dial.getId())) {
			actionButton.setVisibility(View.INVISIBLE);
			progress.setVisibility(View.INVISIBLE);
			openButton.setVisibility(View.VISIBLE);
			cancelButton.setBackgroundResource(R.drawable.detail_button);
			cancelButton.setEnabled(true);
		} else {
			actionButton.setVisibility(View.VISIBLE);
			openButton.setVisibility(View.INVISIBLE);
			progress.setVisibility(View.INVISIBLE);
			cancelButton.setBackgroundResource(R.drawable.detail_button_enabled);
			cancelButton.setEnabled(false);
		}
	}	

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// The row is inflated with no parent, so layout params on the XML root are dropped.
			convertView = LayoutInflater.from(this.context).inflate(R.layout.update_list_item, null);
		}
		ImageView iconImage = (ImageView) ViewUtils.findCachedView(convertView, R.id.update_icon);
		TextView title = (TextView) ViewUtils.findCachedView(convertView, R.id.update_title);
		Button cancelButton = (Button) ViewUtils.findCachedView(convertView, R.id.update_cancelbtn);
		Button actionButton = (Button) ViewUtils.findCachedView(convertView, R.id.update_actionbtn);
		Button openButton = (Button) ViewUtils.findCachedView(convertView, R.id.update_openbtn);
		ProgressBar progressBar = (ProgressBar) ViewUtils.findCachedView(convertView, R.id.update_progressbar);
		TextView size1 = (TextView) ViewUtils.findCachedView(convertView, R.id.size);
		TextView desc = (TextView) ViewUtils.findCachedView(convertView, R.id.update_desc);
		Button nextActionButton = (Button) ViewUtils.findCachedView(convertView, R.id.update_nextbtn);

		desc.setVisibility(View.GONE);
		FaceInfo currentItem = (FaceInfo)this.items.get(position);

		// TextUtils.isEmpty also covers null, so a null or empty URL falls back to the default
		// preview drawable and skips the loader.
		if (!TextUtils.isEmpty(currentItem.getIconUrl())) {
			AppContext.getInstance().getImageLoader().loadPreview(currentItem.getIconUrl(), iconImage);
		} else {
			iconImage.setImageResource(R.drawable.default_prev_pic);
		}

		// Both names go to LocaleUtils, which sets the title view's text.
		LocaleUtils.setLocalizedText(this.context, currentItem.getTitle(), currentItem.getEnglishName(), title);

		size1.setText(FileUtils2.formatFileSize((long) currentItem.getFileSize()));

		// The action button, not the cancel button, is handed to the cancel listener, so a cancel
		// click changes the action button's background.
		cancelButton.setOnClickListener(new CancelUpdateClickListener(this, currentItem, actionButton));

		openButton.setOnClickListener(new UpdateOpenClickListener(this, currentItem));

		// All listeners are created fresh on each bind, so a recycled row acts on its current
		// item.
		actionButton.setOnClickListener(new UpdateClickListener(this, currentItem, progressBar, actionButton, nextActionButton, openButton));

		// Progress is set even when the bar ends up hidden, so it is current once a download shows
		// the bar.
		progressBar.setProgress(currentItem.getCurProgress());

		convertView.setOnClickListener(new UpdateItemClickListener(this, currentItem));

		// While a download runs, the progress bar is shown and the action and open buttons are
		// hidden. Cancel is enabled after updateButtonState, even when no face file exists.
		if (!currentItem.isDownloading()) {
			updateButtonState(currentItem, actionButton, openButton, progressBar, cancelButton);
			cancelButton.setEnabled(true);
		} else {
			// The next-action button is not set anywhere in getView, so it keeps whatever
			// visibility the recycled view or UpdateClickListener left on it.
			actionButton.setVisibility(View.INVISIBLE);
			openButton.setVisibility(View.INVISIBLE);
			progressBar.setVisibility(View.VISIBLE);
		}
		// Cancel is visible only while downloading, so on idle rows the background and enabled
		// state set above stay hidden until the next bind during a download.
		cancelButton.setVisibility(currentItem.isDownloading() ? View.VISIBLE : View.INVISIBLE);
		return convertView;
	}
}
