/*
 * Binds home app rows from a list the caller owns, overlaying each entry with the shared task list
 * entry of the same rank so that rows show current download progress and state. getView fills the
 * row, picks either a progress look or a state-label look, and attaches a TopicAppActionListener
 * to the button and a HomeItemClickListener to the row. After queuing a download, the action
 * listener calls showDownloadProgress back on this adapter. The context field is package-visible
 * because those listeners launch screens through it.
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
 * Adapter for home app rows. Each row shows the live download task for its app when one exists.
 */
public class TopicAppListAdapter extends BaseAdapter {

	private ArrayList apps = null;
	Context context = null;

	public TopicAppListAdapter(Context context, ArrayList apps) {
		this.context = context;
		this.apps = apps;
	}

	/**
	 * Reads progress from the shared task list by rank, not from the row item.
	 */
	final void showDownloadProgress(Button button, ProgressBar progressBar,
			int rank) {
		// getTask looks up the shared task list by rank and its result is used without a null
		// check, so a task for this rank has to exist whenever this is called.
		AppInfo app = AppData.getInstance().taskList.getTask(rank);
		progressBar.setVisibility(View.VISIBLE);
		// Same green background that getView gives in-progress rows, so a click and a later rebind
		// look alike.
		button.setBackgroundResource(R.color.btn_general_green_selector);
		button.setText(app.getProgressText());
		progressBar.setProgress(app.getProgress());
	}

	// return app item at specific position
	public AppInfo getApp(int position) {
		// Prefers the task list entry with the same rank, so the row reflects the current download
		// state. With no task, the list item itself is returned, and a null list gives null.
		if (apps == null) {
			return null;
		}
		// findTask returning null is the cue to fall back to the plain list item; both lookups
		// take the rank from the list item at this position.
		if (AppData.getInstance().taskList.findTask(((AppInfo) apps.get(position))
				.getRank()) != null) {
			return AppData.getInstance().taskList
					.findTask(((AppInfo) apps.get(position)).getRank());
		} else {
			return (AppInfo) apps.get(position);
		}
	}

	@Override
	public int getCount() {
		// A null list counts as empty, which keeps the list view from asking getView or getApp for
		// any row.
		return (apps == null) ? 0 : apps.size();
	}

	@Override
	public Object getItem(int position) {
		return getApp(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so they are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are inflated once and then recycled, so every field bound below must be set again
		// on each full bind to avoid showing a previous app's data.
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.home_item, parent, false);
		}
		// While a PullLoadable parent is loading, binding is skipped and the view is returned
		// unchanged.
		if (!(parent instanceof PullLoadable)
				|| !((PullLoadable) parent).isLoading()) {
			ImageView leftImage = (ImageView) ViewUtils.findCachedView(
					convertView, R.id.app_item_image);
			TextView titleTextView = (TextView) ViewUtils.findCachedView(
					convertView, R.id.app_item_title);
			TextView sizeTextView = (TextView) ViewUtils.findCachedView(
					convertView, R.id.app_item_size);
			TextView versionTextView = (TextView) ViewUtils.findCachedView(
					convertView, R.id.app_item_version);
			TextView ratingTextView = (TextView) ViewUtils.findCachedView(
					convertView, R.id.app_item_rating);
			ProgressBar progressBar = (ProgressBar) ViewUtils.findCachedView(
					convertView, R.id.app_download_item_progressbar);
			Button installButton = (Button) ViewUtils.findCachedView(
					convertView, R.id.app_download_item_install_btn);

			// getApp returns null only for a null list, which getCount reports as empty, so that
			// case never reaches here.
			AppInfo item = getApp(position);
			final int rank = item.getRank();
			// Progress is set on every bind even when the bar ends up hidden, so the value is
			// current if a later state shows it.
			progressBar.setProgress(item.getProgress());

			AppContext.getInstance().getImageLoader().loadIcon(item.getLogoUrl(), leftImage);

			titleTextView.setText(item.getTitle());
			sizeTextView.setText(FileUtils2.formatFileSize(item.getSize()));
			// Empty text and the literal string "null" both clear the field; any other summary is
			// rendered as HTML, so markup such as bold tags shows as styling.
			if (item.getSummary().equals("")
					|| item.getSummary().equals("null"))
				ratingTextView.setText("");
			else
				ratingTextView.setText(Html.fromHtml(item.getSummary()));
			// Version is shown with a v prefix, e.g. 2.1 becomes v2.1.
			versionTextView.setText("v" + item.getVersion());

			// set the state and determine actions
			if (item.getPosition() == 3
					|| (item.getDownloaded() > 0 && item.getDownloaded() < item
							.getSize())) {
				// Position 3 or a partial download, e.g. 300 of size 1000, shows progress; 0 or
				// 1000 of 1000 shows the state label.
				installButton.setText(item.getProgressText());
				progressBar.setVisibility(View.VISIBLE);
				installButton
						.setBackgroundResource(R.color.btn_general_green_selector);
			} else {
				installButton.setText(item.getStateLabel());
				progressBar.setVisibility(View.GONE);
				installButton
						.setBackgroundResource(R.drawable.btn_general_blue_selector);
			}

			// (inline)create listener for state-action button
			installButton.setOnClickListener(new TopicAppActionListener(this, item,
					installButton, progressBar, rank));
			// (inline)create listener for item
			convertView.setOnClickListener(new HomeItemClickListener(this,
					item));
		}

		// Listeners are rebuilt on each full bind with the object from getApp, which may be the
		// task list entry.
		return convertView;

	}

}
