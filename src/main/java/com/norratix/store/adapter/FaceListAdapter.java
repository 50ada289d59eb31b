/*
 * Backs a list of face items, binding each FaceInfo to a row with its image, localized title and a
 * like icon that shows whether the item is local. getView attaches four listeners per row, each
 * holding the adapter and the item. They call back into openLogin and openFaceDetail or fire
 * StoreUtils broadcasts.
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
import android.widget.TextView;

import com.norratix.store.AppContext;
import com.norratix.store.R;
import com.norratix.store.model.FaceInfo;
import com.norratix.store.ui.FaceDetailActivityV2;
import com.norratix.store.ui.LoginActivity;
import com.norratix.store.utils.LocaleUtils;
import com.norratix.store.utils.ViewUtils;

import java.util.ArrayList;

public class FaceListAdapter extends BaseAdapter {

	/**
	 * Package-visible so the row listeners can start activities and send broadcasts.
	 */
	Context context;
	private ArrayList items;

	public FaceListAdapter(Context ctx, ArrayList faceItems) {
		super();
		this.context = ctx;
		this.items = faceItems;

	}

	final void openLogin() {
		Intent in = new Intent(context, LoginActivity.class);
		context.startActivity(in);
	}

	/**
	 * Starts FaceDetailActivityV2 with the "id", "title" and "titleEnglish" extras only when the
	 * title is neither null nor empty.
	 */
	final void openFaceDetail(int faceId, String title, String titleEn) {
		if (!TextUtils.isEmpty(title)) {
			Intent in = new Intent(context, FaceDetailActivityV2.class);
			in.putExtra("id", faceId);
			in.putExtra("title", title);
			in.putExtra("titleEnglish", titleEn);
			context.startActivity(in);
		}
	}

	/**
	 * Local items get the photo-like icon and all others the normal one. It runs on every bind, so
	 * a recycled row does not keep the previous item's icon.
	 */
	private void updateLikeIcon(FaceInfo info, ImageView likeIcon) {
		if (info.isLocal()) {
			likeIcon.setImageResource(R.drawable.icon_face_like_photo);
		} else {
			likeIcon.setImageResource(R.drawable.icon_face_like_normal);
		}

	}

	@Override
	public int getCount() {
		// There is no null guard here, so the list passed to the constructor must not be null.
		return items.size();

	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View view = convertView;
		if (view == null) {
			// Inflated with no parent, so the inflater does not apply the root's layout parameters
			// from the row layout.
			view = LayoutInflater.from(context).inflate(R.layout.row_face,
					null);
		}

		FaceInfo info = (FaceInfo) items.get(position);
		final TextView title = (TextView) ViewUtils.findCachedView(view,
				R.id.title);
		final ImageView likeIcon = (ImageView) ViewUtils.findCachedView(view,
				R.id.like_icon);
		final ImageView face = (ImageView) ViewUtils.findCachedView(view,
				R.id.face);
		final Button removeBtn = (Button) ViewUtils.findCachedView(view,
				R.id.btn_remove);
		final Button commentBtn = (Button) ViewUtils.findCachedView(view,
				R.id.btn_synchronize);

		// A null or empty icon URL shows the default face drawable instead of starting a load.
		if (!TextUtils.isEmpty(info.getIconUrl())) {
			AppContext.getInstance().getImageLoader()
					.displayFaceImage(info.getIconUrl(), face);
		} else {
			face.setImageResource(R.drawable.ic_face_default);
		}

		LocaleUtils.setLocalizedText(context, info.getTitle(),
				info.getEnglishName(), title);
		updateLikeIcon(info, likeIcon);

		// Fresh listeners on every bind keep a recycled row acting on the item it now shows.
		likeIcon.setOnClickListener(new FaceLikeListener(this, info));
		removeBtn.setOnClickListener(new FaceShareListener(this, info));
		commentBtn.setOnClickListener(new FaceCommentListener(this, info));
		view.setOnClickListener(new FaceItemClickListener(this, info));

		return view;
	}
}
