/*
 * Backs a search result list that mixes watch faces, apps and text header rows. getView reads each
 * item's getItemId() as the view type and hands the row to getFaceView, getAppView or getTextView.
 * Each of these inflates its own layout and binds it. Face and app rows get new click listeners on
 * every bind, and the app button listener calls back into showDownloadProgress and reads context
 * from this adapter.
 */
package com.norratix.store.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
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
import com.norratix.store.AppData;
import com.norratix.store.R;
import com.norratix.store.model.AppInfo;
import com.norratix.store.model.BaseItem;
import com.norratix.store.model.FaceInfo;
import com.norratix.store.model.ItemProperty;
import com.norratix.store.ui.FaceDetailActivityV2;
import com.norratix.store.utils.FileUtils2;
import com.norratix.store.utils.LocaleUtils;
import com.norratix.store.utils.ViewUtils;
import com.norratix.store.utils.WatchFaceFileUtils;
import com.norratix.store.widgets.common.pull.PullLoadable;

import java.util.ArrayList;

/**
 * Adapter for a mixed list where each item's getItemId() picks the row: 1 builds a face row, 2 an
 * app row, 3 a text header row. The list is held by reference.
 */
public class SearchResultAdapter extends BaseAdapter {

	/**
	 * Raw list of BaseItem subclasses; null counts as empty, but every other method needs it
	 * non-null.
	 */
	private ArrayList items = null;
	/**
	 * Package-visible because SearchAppActionListener reads it to reach DownloadTracker and
	 * StoreUtils.
	 */
	Context context = null;

	public SearchResultAdapter(Context context, ArrayList items) {
		this.context = context;
		this.items = items;
	}

	/**
	 * Opens the face detail screen with rank and both titles; a null or empty title does nothing.
	 */
	void openFaceDetail(int rank, String title, String titleEnglish) {
		if (!TextUtils.isEmpty(title)) {
			Intent detailIntent = new Intent(context, FaceDetailActivityV2.class);
			// The rank argument travels under the "id" extra, so the detail screen receives it as
			// its id.
			detailIntent.putExtra("id", rank);
			detailIntent.putExtra("title", title);
			detailIntent.putExtra("titleEnglish", titleEnglish);
			// context must be able to start activities; no FLAG_ACTIVITY_NEW_TASK is added here.
			context.startActivity(detailIntent);
		}
	}

	/**
	 * Reads progress from the shared task list by rank, not from the row item, so the row shows
	 * the live task.
	 */
	void showDownloadProgress(Button button, ProgressBar progressBar, int rank) {
		// SearchAppActionListener calls this in state 0 with the row's rank. getTask must return a
		// task for that rank, since the task is used without a null check.
		AppInfo app = AppData.getInstance().taskList.getTask(rank);
		progressBar.setVisibility(View.VISIBLE);
		// The colour, text and progress are set once here and change only on a later call or
		// rebind.
		button.setBackgroundResource(R.color.btn_general_green_selector);
		button.setText(app.getProgressText());
		progressBar.setProgress(app.getProgress());
	}

	/**
	 * Cached image for this rank: download and progress are hidden, cancel is shown and delete is
	 * enabled. Not cached: download is shown and delete is disabled with its disabled drawable.
	 */
	private void updateFaceButtons(FaceInfo faceItem, Button onlineDownloadButton, Button onlineCancelButton,
			ProgressBar progressBar, Button deleteButton) {
		// The cache is checked by the face's rank, not by its id.
		if (WatchFaceFileUtils.isImageCached(faceItem.getRank())) {
			onlineDownloadButton.setVisibility(View.INVISIBLE);
			progressBar.setVisibility(View.INVISIBLE);
			onlineCancelButton.setVisibility(View.VISIBLE);
			deleteButton.setBackgroundResource(R.drawable.btn_general_blue_selector);
			deleteButton.setEnabled(true);
			// The download button is also disabled while hidden, and the other branch enables it
			// again.
			onlineDownloadButton.setEnabled(false);
		} else {
			onlineDownloadButton.setVisibility(View.VISIBLE);
			onlineCancelButton.setVisibility(View.INVISIBLE);
			progressBar.setVisibility(View.INVISIBLE);
			deleteButton.setBackgroundResource(R.drawable.delete_disabled);
			deleteButton.setEnabled(false);
			onlineDownloadButton.setEnabled(true);
		}
	}

	/**
	 * While a PullLoadable parent is loading, binding is skipped and the view comes back with its
	 * earlier contents.
	 */
	public View getAppView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			// Inflated against the parent with attachToRoot false, so the layout params of
			// app_item apply.
			convertView = inflater.inflate(R.layout.app_item, parent, false);
		}
		// Binding runs for any parent that is not a PullLoadable; a PullLoadable parent is bound
		// only while isLoading() is false.
		if (!(parent instanceof PullLoadable) || !((PullLoadable) parent).isLoading()) {
			ImageView leftImage = (ImageView) ViewUtils.findCachedView(convertView, R.id.app_item_image);
			TextView titleTextView = (TextView) ViewUtils.findCachedView(convertView, R.id.app_item_title);
			TextView sizeTextView = (TextView) ViewUtils.findCachedView(convertView, R.id.app_item_size);
			TextView versionTextView = (TextView) ViewUtils.findCachedView(convertView, R.id.app_item_version);
			TextView ratingTextView = (TextView) ViewUtils.findCachedView(convertView, R.id.app_item_rating);
			ProgressBar progressBar = (ProgressBar) ViewUtils.findCachedView(convertView,
					R.id.app_download_item_progressbar);
			Button installButton = (Button) ViewUtils.findCachedView(convertView, R.id.app_download_item_install_btn);

			// An item with id 2 must be an AppInfo, or this cast throws ClassCastException.
			AppInfo item = (AppInfo) getAppItem(position);
			// The rank is captured for the button listener, which uses it to build the apk path
			// and to launch the app.
			final int rank = item.getRank();
			// Progress is set before the visibility choice below, so a bar that is shown already
			// holds the value.
			progressBar.setProgress(item.getProgress());

			AppContext.getInstance().getImageLoader().loadLogo(item.getLogoUrl(), leftImage);

			titleTextView.setText(item.getTitle());
			sizeTextView.setText(FileUtils2.formatFileSize(item.getSize()));
			// An empty summary or the literal text "null" clears the field; anything else is
			// rendered as HTML.
			if (item.getSummary().equals("") || item.getSummary().equals("null"))
				ratingTextView.setText("");
			else
				ratingTextView.setText(Html.fromHtml(item.getSummary()));
			// A version of 2.1 shows as v2.1.
			versionTextView.setText("v" + item.getVersion());

			// set the state and determine actions
			if (item.getPosition() == 3
					|| (item.getDownloaded() > 0 && item.getDownloaded() < item.getSize())) {
				// Progress shows when position is 3 or a download is partial, e.g. 512 downloaded
				// of size 1024; 0 or 1024 of 1024 shows the state label instead.
				installButton.setText(item.getProgressText());
				progressBar.setVisibility(View.VISIBLE);
				installButton.setBackgroundResource(R.color.btn_general_green_selector);
			} else {
				installButton.setText(item.getStateLabel());
				// GONE rather than INVISIBLE, so an idle row gives the bar no space.
				progressBar.setVisibility(View.GONE);
				installButton.setBackgroundResource(R.drawable.btn_general_blue_selector);
			}
			// (inline)create listener for state-action button
			installButton.setOnClickListener(new SearchAppActionListener(this, item, installButton, progressBar, rank));
			// (inline)create listener for item
			convertView.setOnClickListener(new DetailClickListener(this, item));
		}
		// Listeners are replaced on every full bind, so a recycled view acts on the item it last
		// showed.
		return convertView;
	}

	/**
	 * There is no null or range check, so items must be non-null and position must be in range.
	 */
	public BaseItem getAppItem(int position) {
		return (BaseItem) items.get(position);
	}

	/**
	 * Binds a face row: icon, localized title and size, then listeners for delete, cancel,
	 * download and the row. Last, the button state follows the image cache unless a download is
	 * running.
	 */
	public View getFaceView(final int position, View convertView, final ViewGroup parent) {
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			// Inflated with a null root, so the root layout_ attributes of face_item are ignored.
			convertView = inflater.inflate(R.layout.face_item, null);
		}
		ImageView leftImage = (ImageView) ViewUtils.findCachedView(convertView, R.id.face_image);
		TextView titleTextView = (TextView) ViewUtils.findCachedView(convertView, R.id.face_title);
		final Button deleteButton = (Button) ViewUtils.findCachedView(convertView, R.id.face_item_delete);
		final Button onlineDownloadButton = (Button) ViewUtils.findCachedView(convertView,
				R.id.face_item_online_install_btn);
		final Button onlineCancelButton = (Button)  ViewUtils.findCachedView(convertView,R.id.face_item_cancel);
		final ProgressBar progressBar = (ProgressBar) ViewUtils.findCachedView(convertView,
				R.id.face_download_item_progressbar);
		TextView sizeTextView = (TextView) ViewUtils.findCachedView(convertView, R.id.face_size);
		TextView deleteDisableView = (TextView) ViewUtils.findCachedView(convertView, R.id.face_delete_disabled_text);
		// The pause button is only handed to the download listener; this method sets none of its
		// state.
		Button onlinePauseButton = (Button) ViewUtils.findCachedView(convertView, R.id.face_item_pause);

		// Hidden on every bind, so a recycled row never keeps it visible.
		deleteDisableView.setVisibility(View.GONE);

		// An item with id 1 must be a FaceInfo.
		final FaceInfo item = (FaceInfo) getAppItem(position);
		// Falls back to the default icon when no icon URL is set.
		if (!TextUtils.isEmpty(item.getIconUrl()))
			AppContext.getInstance().getImageLoader().loadIcon(item.getIconUrl(), leftImage);
		else
			leftImage.setImageResource(R.drawable.details_defualt_icon);

		LocaleUtils.setLocalizedText(context, item.getTitle(), item.getEnglishName(), titleTextView);
		// The face size comes from getFileSize() and is formatted by FileUtils2, as app sizes are.
		sizeTextView.setText(FileUtils2.formatFileSize(item.getFileSize()));

		// (inline)create listener for delete button
		deleteButton.setOnClickListener(new FaceSearchDeleteListener(this, item, onlineDownloadButton));
		// (inline)create listener for cancel button
		onlineCancelButton.setOnClickListener(new FaceSearchCancelListener(this, item, onlineCancelButton));
		// (inline)create listener for download button
		onlineDownloadButton.setOnClickListener(new FaceSearchDownloadListener(this, item, progressBar, onlineDownloadButton,
				onlinePauseButton, onlineCancelButton));

		// Set on every bind, so a recycled row shows this face's progress even while its bar is
		// hidden.
		progressBar.setProgress(item.getCurProgress());

		// (inline)create listener for item
		convertView.setOnClickListener(new FaceSearchClickListener(this, item));
		// During a download the buttons keep what the download listener set. Otherwise they follow
		// the cache state, and delete is then enabled in both cases.
		if (!item.isDownloading()) {
			updateFaceButtons(item, onlineDownloadButton, onlineCancelButton, progressBar, deleteButton);
			deleteButton.setEnabled(true);
		}
		return convertView;
	}

	/**
	 * Binds a header row from an ItemProperty, showing its title and the divider line.
	 */
	public View getTextView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			// Inflated with a null root, like the face rows.
			convertView = inflater.inflate(R.layout.propertyitem, null);
		}
		// An item with id 3 must be an ItemProperty, or this cast throws ClassCastException.
		ItemProperty item = (ItemProperty) getAppItem(position);
		TextView titleTextView = (TextView) ViewUtils.findCachedView(convertView, R.id.PropertyTitle);
		View lineView = ViewUtils.findCachedView(convertView, R.id.proterty_line);
		// Made visible on every bind, so a recycled header always shows the line.
		lineView.setVisibility(View.VISIBLE);
		titleTextView.setText(item.getTitle());
		return convertView;
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return (items == null) ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the raw BaseItem, so callers cast it according to its getItemId().
		return getAppItem(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they shift when items are inserted or removed.
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// The item id doubles as the view type, and Android requires it to be below
		// getViewTypeCount(), so 0 to 3 here.
		BaseItem item = getAppItem(position);
		return item.getItemId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// ListView passes convertView only from the recycle pool of the same type, so each branch
		// receives a row of its own layout.
		int type = getItemViewType(position);
		// Types other than 1 to 3 return convertView as passed.
		switch (type) {
		case 1:
			convertView = getFaceView(position, convertView, parent);
			break;
		case 2:
			convertView = getAppView(position, convertView, parent);
			break;
		case 3:
			convertView = getTextView(position, convertView, parent);
			break;
		}
		return convertView;
	}

	@Override
	public int getViewTypeCount() {
		// Covers type ids 0 through 3; a new row type needs this raised.
		return 4;
	}

}
