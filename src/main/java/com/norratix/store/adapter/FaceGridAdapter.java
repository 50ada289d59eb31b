/*
 * Backs a list of watch faces where each row shows the face's preview icon, localized title, cloud
 * status, and download, cancel and open buttons. getView resolves the row's face through getAppAt,
 * which prefers the StoreUtils copy. It then hands that face to per-row listener objects that
 * reach back into the adapter's context and its openLogin and openDetailActivity methods. Button
 * visibility follows whether WatchFaceFileUtils reports the face cached, but only while the face
 * is not downloading; during a download the recycled row keeps its button states.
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
import com.norratix.store.ui.LoginActivity;
import com.norratix.store.utils.LocaleUtils;
import com.norratix.store.utils.StoreUtils;
import com.norratix.store.utils.ViewUtils;
import com.norratix.store.utils.WatchFaceFileUtils;

/**
 * Adapter for face rows. Each getView call binds new click listeners to the row's current item.
 */
public class FaceGridAdapter extends BaseAdapter {

	/**
	 * Package-private so listener classes in this package, such as FaceGridCollectClickListener,
	 * can use it to start activities and read login state.
	 */
	Context context = null;

	/**
	 * Raw list of FaceInfo entries. It may be null, which getCount and getAppAt both treat as
	 * having no data.
	 */
	private java.util.List items = null;

	public FaceGridAdapter(Context context, java.util.List items) {
		super();
		this.context = context;
		this.items = items;
	}

	/**
	 * Starts LoginActivity on the stored context; FaceGridCollectClickListener calls this when the
	 * user is not logged in.
	 */
	final void openLogin() {
		Intent loginIntent = new Intent(this.context, LoginActivity.class);
		this.context.startActivity(loginIntent);
	}

	/**
	 * The open button shows when the face file for dialID exists. Otherwise the action button
	 * shows and cancel is disabled. The progress bar is hidden in both cases.
	 */
	private void updateButtonState(int dialID, Button actionButton, Button openButton, ProgressBar progress, Button cancelButton) {
		if (WatchFaceFileUtils.isImageCached(dialID)) {
			actionButton.setVisibility(View.INVISIBLE);
			progress.setVisibility(View.INVISIBLE);
			openButton.setVisibility(View.VISIBLE);
			cancelButton.setBackgroundResource(R.drawable.detail_button);
			cancelButton.setEnabled(true);
		} else {
			actionButton.setVisibility(View.VISIBLE);
			actionButton.setBackgroundResource(R.drawable.detail_button);
			openButton.setVisibility(View.INVISIBLE);
			progress.setVisibility(View.INVISIBLE);
			cancelButton.setBackgroundResource(R.drawable.detail_button_enabled);
			cancelButton.setEnabled(false);
		}
	}	

	/**
	 * Nothing opens when title is empty. titleEnglish may be empty here.
	 */
	final void openDetailActivity(int dialID, String title, String titleEnglish) {
		if (!TextUtils.isEmpty(title)) {
			Intent detailIntent = new Intent(this.context, FaceDetailActivityV2.class);
			detailIntent.putExtra("id", dialID);
			detailIntent.putExtra("title", title);
			detailIntent.putExtra("titleEnglish", titleEnglish);
			this.context.startActivity(detailIntent);
		}
	}

	/**
	 * cloud_done marks a face that is local and any other face gets the download cloud icon. The
	 * same isLocal flag decides what FaceGridCollectClickListener does on a tap.
	 */
	private void updateStatusIcon(FaceInfo item, ImageView statusIcon) {
		if (item.isLocal()) {
			statusIcon.setImageResource(R.drawable.cloud_done);
		} else {
			statusIcon.setImageResource(R.drawable.ic_cloud_download_black_36dp);
		}
	}

	/**
	 * Prefers the copy StoreUtils finds by id and falls back to the list entry when none is found.
	 * Returns null when items is null or the entry at position is null.
	 */
	public FaceInfo getAppAt(int position) {
		FaceInfo a = null;
		// Only a null list or a null entry is guarded; a position outside the list still throws
		// from get.
		if ((this.items != null) && (this.items.get(position) != null)) {
			a = StoreUtils.findBeanById(((FaceInfo) this.items.get(position)).getId());
			if (a == null) {
				a = (FaceInfo) this.items.get(position);
			} else {
				a = StoreUtils.findBeanById(((FaceInfo) this.items.get(position)).getId());
			}
		}
		return a;
	}

	/**
	 * A null list counts as empty.
	 */
	public int getCount() {
		int count = 0;
		if (this.items == null) {
			count = 0;
		} else {
			count = this.items.size();
		}
		return count;
	}

	public Object getItem(int position) {
		return getAppAt(position);
	}

	/**
	 * Ids are plain positions, so a row's id changes when the list changes.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Passing the parent with attachToRoot false keeps the layout params from the XML
			// without adding the row to the parent.
			convertView = LayoutInflater.from(this.context).inflate(R.layout.app_list_item, parent, false);
		}
		ImageView iconImage = (ImageView) ViewUtils.findCachedView(convertView, R.id.download_detail_icon);
		ImageView statusIcon = (ImageView) ViewUtils.findCachedView(convertView, R.id.status);
		TextView title = (TextView) ViewUtils.findCachedView(convertView, R.id.title);
		ViewUtils.findCachedView(convertView, R.id.desc);
		Button openButton = (Button) ViewUtils.findCachedView(convertView, R.id.opendialbtn);
		Button cancelButton = (Button) ViewUtils.findCachedView(convertView, R.id.cancelbtn);
		Button actionButton = (Button) ViewUtils.findCachedView(convertView, R.id.actionbtn);
		Button detailButton = (Button) ViewUtils.findCachedView(convertView, R.id.opendetailbtn);
		ProgressBar progressBar = (ProgressBar) ViewUtils.findCachedView(convertView, R.id.app_download_progressbar);
		// currentItem may be the StoreUtils copy rather than the list entry. The listeners below
		// all hold that object.
		FaceInfo currentItem = getAppAt(position);

		// A null or empty icon URL shows default_prev_pic, so a recycled row does not keep the
		// previous face's preview.
		if (!TextUtils.isEmpty(currentItem.getIconUrl())) {
			AppContext.getInstance().getImageLoader().loadPreview(currentItem.getIconUrl(), iconImage);
		} else {
			iconImage.setImageResource(R.drawable.default_prev_pic);
		}

		// Both the title and the English name go to LocaleUtils, which sets the title view's text
		// from them.
		LocaleUtils.setLocalizedText(this.context, currentItem.getTitle(), currentItem.getEnglishName(), title);

		updateStatusIcon(currentItem, statusIcon);

		// Listeners are rebound on every call because a recycled row would otherwise keep the
		// handlers of the item it showed before.
		cancelButton.setOnClickListener(new CancelDownloadClickListener(this, currentItem, actionButton));

		openButton.setOnClickListener(new OpenAppClickListener(this, currentItem));

		actionButton.setOnClickListener(new RetryDownloadClickListener(this, currentItem, progressBar, actionButton, openButton));

		// Progress is copied from the item on every bind, even while the bar is hidden, so the bar
		// already matches this item when it becomes visible.
		progressBar.setProgress(currentItem.getCurProgress());

		// Tapping the status icon toggles the face in or out of local storage through
		// FaceGridCollectClickListener.
		statusIcon.setOnClickListener(new FaceGridCollectClickListener(this, currentItem));

		convertView.setOnClickListener(new ItemClickListener(this, currentItem));

		// While a download runs, the buttons keep whatever state the recycled row had. Cancel is
		// enabled after updateButtonState, so it ends up enabled even when no face file exists.
		if (!currentItem.isDownloading()) {
			updateButtonState(currentItem.getId(), actionButton, openButton, progressBar, cancelButton);
			cancelButton.setEnabled(true);
		}
		// Cancel is visible only while the face downloads. For example, a cached face that is not
		// downloading ends with open visible, action and progress hidden, and cancel enabled but
		// invisible.
		cancelButton.setVisibility(currentItem.isDownloading() ? View.VISIBLE : View.INVISIBLE);
		return convertView;
	}
}
