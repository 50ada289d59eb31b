/*
 * Backs a list of watch faces in which a row's data may be replaced by a stored bean with the same
 * id, found through StoreUtils. getView binds the icon, the localized name and the favorite icon,
 * and attaches fresh click listeners for each button and for the row. It then shows either the
 * download progress or the button state computed from the image cache. Row clicks come back
 * through openDetail, which starts the detail activity.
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
import com.norratix.store.utils.LocaleUtils;
import com.norratix.store.utils.StoreUtils;
import com.norratix.store.utils.ViewUtils;
import com.norratix.store.utils.WatchFaceFileUtils;

import java.util.List;

/**
 * Lists watch faces. Each row has apply, set and cancel buttons plus a progress bar, wired to the
 * broadcast listeners.
 */
public class FavoriteFaceListAdapter extends BaseAdapter {

	/**
	 * Used to inflate rows and to start the detail activity.
	 */
	Context context = null;
	/**
	 * Raw list of FaceInfo held by reference; null is allowed and shows as an empty list.
	 */
	private List faces = null;

	public FavoriteFaceListAdapter(Context context, List faces) {
		this.context = context;
		this.faces = faces;
	}

	/**
	 * @param p
	 *            index of item in FaceInfo(watch face),
	 * **/
	public FaceInfo getFaceItem(int p) {

	    // A null list or null entry returns null.
	    if (faces == null || faces.get(p) == null) {
	        return null;
	    }
		// p must be within bounds, or faces.get throws IndexOutOfBoundsException. From here on the
		// entry is non-null, and an entry with id 7 yields the stored bean with id 7 whenever
		// findBeanById finds one.
		FaceInfo faceInfo = null;
		// The bean found by id wins. The list entry is used only when that lookup returns null.
		faceInfo = StoreUtils.findBeanById(((FaceInfo) faces.get(p)).getId());
		faceInfo = faceInfo == null ? (FaceInfo) faces.get(p) : StoreUtils.findBeanById(((FaceInfo) faces.get(p)).getId());
		return faceInfo;
	}

	@Override
	public int getCount() {
		// A null list shows as empty.
		return faces == null ? 0 : faces.size();
	}

	@Override
	public Object getItem(int position) {

		return this.getFaceItem(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are row positions, so they change when the list changes.
		return position;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewgroup) {

		if (view == null) {
			// Inflated against the parent with attachToRoot false, so the row's layout params
			// apply without the row being added to the list.
			view = LayoutInflater.from(context).inflate(R.layout.item_face2,
					viewgroup, false);
		}

		final ImageView iconImageView = (ImageView) ViewUtils
				.findCachedView(view, R.id.face_icon);
		final ImageView favoriteView = (ImageView) ViewUtils.findCachedView(view,
				R.id.favorite_icon);
		final TextView nameTextView = (TextView) ViewUtils
				.findCachedView(view, R.id.label);
		ViewUtils.findCachedView(view, R.id.number);
		final Button cancelButton = (Button) ViewUtils.findCachedView(view, R.id.face_cancel_action);
		final Button aButton = (Button) ViewUtils.findCachedView(view, R.id.apply_action);
		final Button bButton = (Button) ViewUtils.findCachedView(view, R.id.set_action);
		final ProgressBar progressBar = (ProgressBar) ViewUtils.findCachedView(view, R.id.progress_bar);

		// The result is dereferenced right after this, so every position bound here needs a
		// non-null FaceInfo.
		FaceInfo item = (FaceInfo) getFaceItem(i);

		// Without an icon URL, the fixed placeholder drawable is shown.
		if (!TextUtils.isEmpty(item.getIconUrl())) {
			AppContext.getInstance().getImageLoader().displayImage(item.getIconUrl(), iconImageView);
		} else {
			iconImageView.setImageResource(R.drawable.adware);
		}

		LocaleUtils.setLocalizedText(context, item.getChineseName(), item.getEnglishName(), nameTextView);
		updateFavoriteIcon(item, favoriteView);
		// Listeners are rebuilt on every bind so that a recycled row acts on the face it now
		// shows, not the face it showed before.
		favoriteView.setOnClickListener(new FaceDetailClickListener(this, item));
		aButton.setOnClickListener(new FaceDownloadClickListener(this, item, bButton));
		cancelButton.setOnClickListener(new FaceCancelClickListener(this, item));
		// bButton starts the download. Clicking it shows the progress bar and hides cancelButton.
		bButton.setOnClickListener(new FaceInstallClickListener(this, item, progressBar, bButton, cancelButton));
		// Progress is set before visibility is decided, so a bar that is made visible below
		// already shows the current value.
		progressBar.setProgress(item.getCurProgress());

		// A row click goes through FavoriteFaceClickListener to openDetail with this face's
		// values.
		view.setOnClickListener(new FavoriteFaceClickListener(this, item));

		// A face not downloading gets its button state recomputed; a face downloading shows the
		// bar, with the set and cancel buttons hidden and apply disabled.
		if (!item.isDownloading()) {
			updateButtonState(item.getId(), bButton, cancelButton, progressBar, aButton);
		} else {
			bButton.setVisibility(View.INVISIBLE);
			cancelButton.setVisibility(View.INVISIBLE);
			progressBar.setVisibility(View.VISIBLE);
			aButton.setEnabled(false);
		}
		return view;
	}

	/**
	 * A cached image means the face is downloaded: the set button hides, cancel shows and apply is
	 * enabled. Otherwise the set button shows and apply is disabled. The progress bar is hidden
	 * either way.
	 */
	private void updateButtonState(int id, Button bButton, Button cancelButton, ProgressBar progressBar, Button aButton) {

		// The id passed in is the face's getId(), so the cache is checked per face id.
		if (WatchFaceFileUtils.isImageCached(id)) {
			bButton.setVisibility(View.INVISIBLE);
			cancelButton.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.INVISIBLE);
			aButton.setBackgroundResource(R.drawable.label_depot_downloaded);
			aButton.setEnabled(true);

		} else {
			bButton.setVisibility(View.VISIBLE);
			bButton.setBackgroundResource(R.drawable.label_depot_downloaded);
			cancelButton.setVisibility(View.INVISIBLE);
			progressBar.setVisibility(View.INVISIBLE);
			aButton.setBackgroundResource(R.drawable.label_depot_download);
			aButton.setEnabled(false);
		}
	}

	/**
	 * Does nothing when the caption is empty. The English caption is passed unchanged.
	 */
	final void openDetail(int id, String caption, String captionEnglish) {
		// Callers pass getName() as the caption, so a face whose name is null or empty cannot be
		// opened from its row.
		if (TextUtils.isEmpty(caption)) {
			return;
		}
		// The extra keys "id", "title" and "titleEnglish" match the keys that
		// SearchResultAdapter.openFaceDetail sends to the same activity.
		Intent intent = new Intent(context, FaceDetailActivityV2.class);
		intent.putExtra("id", id);
		intent.putExtra("title", caption);
		intent.putExtra("titleEnglish", captionEnglish);
		// context must be able to start activities; with a non-Activity context and no
		// FLAG_ACTIVITY_NEW_TASK, startActivity throws.
		context.startActivity(intent);
	}
	
	/**
	 * Local faces show the added icon, and all others show the add icon.
	 */
	private void updateFavoriteIcon(FaceInfo item, ImageView imageView) {
		if (item.isLocal()) {
			imageView.setImageResource(R.drawable.button_beenadd_face);
		} else {
			imageView.setImageResource(R.drawable.button_wantadd_face);
		}
	}
}
