/*
 * Binds a list of ReplyEntry reviews to recycled review_item rows, each showing avatar, nickname,
 * style icon, relative time, score, text and two WebViews of HTML. getView pulls the entry through
 * getReview and maps its style type to a drawable with getIconRes. It compares the entry's target
 * id with selectedId to mark one row. Because rows are reused, each view whose visibility depends
 * on the entry is set in both branches, so nothing carries over from the previous binding.
 */
package com.norratix.store.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norratix.store.AppContext;
import com.norratix.store.R;
import com.norratix.store.model.community.ReplyEntry;
import com.norratix.store.utils.StoreUtils;
import com.norratix.store.utils.ViewUtils;

import java.util.List;

public class ReviewAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Raw list: getReview casts each element to ReplyEntry, so any other element type fails with
	 * ClassCastException.
	 */
	private List items;
	/**
	 * Target id of the review to mark. Rows whose getTargetId() equals it show the selfReview
	 * icon.
	 */
	private int selectedId;

	public ReviewAdapter(Context context, List items, int selectedId) {
		this.context = context;
		this.items = items;
		this.selectedId = selectedId;
	}

	/**
	 * Maps style ids 2 to 18 onto poco_1 to poco_17 (id minus one). Any other id, including 0, 1
	 * and negatives, keeps the rate-star default. For example, 5 gives poco_4.
	 */
	private int getIconRes(int styleId) {
		int backId = R.drawable.ic_details_rate_star;
		switch (styleId) {
		case 2:
			backId = R.drawable.poco_1;
			break;
		case 3:
			backId = R.drawable.poco_2;
			break;
		case 4:
			backId = R.drawable.poco_3;
			break;
		case 5:
			backId = R.drawable.poco_4;
			break;
		case 6:
			backId = R.drawable.poco_5;
			break;
		case 7:
			backId = R.drawable.poco_6;
			break;
		case 8:
			backId = R.drawable.poco_7;
			break;
		case 9:
			backId = R.drawable.poco_8;
			break;
		case 10:
			backId = R.drawable.poco_9;
			break;
		case 11:
			backId = R.drawable.poco_10;
			break;
		case 12:
			backId = R.drawable.poco_11;
			break;
		case 13:
			backId = R.drawable.poco_12;
			break;
		case 14:
			backId = R.drawable.poco_13;
			break;
		case 15:
			backId = R.drawable.poco_14;
			break;
		case 16:
			backId = R.drawable.poco_15;
			break;
		case 17:
			backId = R.drawable.poco_16;
			break;
		case 18:
			backId = R.drawable.poco_17;
			break;
		}
		return backId;
	}

	/**
	 * Returns null when the list is absent or the slot holds null. A position outside the list
	 * still throws from List.get.
	 */
	public ReplyEntry getReview(int position) {
		return (items == null || items.get(position) == null) ? null
				: (ReplyEntry) items.get(position);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so no rows are shown.
		return (items == null) ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return getReview(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.review_item, null);
		}
		TextView nameTextView = (TextView) ViewUtils.findCachedView(
				convertView, R.id.user_name);
		TextView timeTextView = (TextView) ViewUtils.findCachedView(
				convertView, R.id.comment_time);
		TextView ratingTextView = (TextView) ViewUtils.findCachedView(
				convertView, R.id.comment_text_score);
		ImageView userImage = (ImageView) ViewUtils.findCachedView(
				convertView, R.id.user_image);
		ImageView ratingImageView = (ImageView) ViewUtils.findCachedView(
				convertView, R.id.comment_image_score);
		ViewUtils.findCachedView(convertView, R.id.is_praise);
		TextView contentView = (TextView) ViewUtils.findCachedView(convertView,
				R.id.comment_full_content);
		WebView review = (WebView) ViewUtils.findCachedView(convertView, R.id.user_reivew);
		ImageView ratingIcon = (ImageView) ViewUtils.findCachedView(
				convertView, R.id.styleIcon);
		TextView isPraised = (TextView) ViewUtils.findCachedView(convertView,
				R.id.isPraised);
		ImageView selfReview = (ImageView) ViewUtils.findCachedView(convertView, R.id.selfReview);
		WebView self_review = (WebView) ViewUtils.findCachedView(convertView, R.id.self_review);
		ReplyEntry reply = getReview(position);
		
		AppContext.getInstance().getImageLoader().loadAvatar(reply.getAvatarUrl(), userImage);	//avatar
		nameTextView.setText(reply.getNickname());		//nickname
		ratingIcon.setImageResource(getIconRes(reply.getStyleType()));	//style
        timeTextView.setText(StoreUtils.formatRelativeTime(context, reply.getCreateTime()));	//time
		// The unit string is appended directly with no space added, so a score of 8 reads as 8
		// followed by the unit text.
		ratingTextView.setText(reply.getScore() + context.getString(R.string.points_unit));		//score
		contentView.setText(reply.getContent());				//content
		
		// The match against selectedId is an exact int comparison. Setting GONE in the else branch
		// clears a marker left on a recycled row.
		if(reply.getTargetId() == selectedId) {
			selfReview.setVisibility(View.VISIBLE);
		} else {
			selfReview.setVisibility(View.GONE);
		}
		
		//判断是否有html代码
		if(!TextUtils.isEmpty(reply.getBodyHtml().trim()) && !TextUtils.equals(reply.getBodyHtml().trim(), "null")) {
			// Body HTML is loaded only when its trimmed text is non-empty and not the literal
			// "null". Otherwise this view is hidden.
			self_review.getSettings().setDefaultTextEncodingName("UTF-8");
			self_review.setBackgroundColor(context.getResources().getColor(R.color.white));
			// A null base URL loads the string as standalone data, with the encoding given here as
			// well as in the settings.
			self_review.loadDataWithBaseURL(null, reply.getBodyHtml(), "text/html", "UTF-8", null);
			self_review.setVisibility(View.VISIBLE);
		} else {
			self_review.setVisibility(View.GONE);
		}
		
		// The main review HTML is always loaded, as UTF-8.
		review.getSettings().setDefaultTextEncodingName("UTF-8");
		// Unlike the body HTML, getHtml() is not checked for empty or "null" text, and this view's
		// visibility is never changed.
		review.loadDataWithBaseURL(null, reply.getHtml(), "text/html", "UTF-8", null);

		return convertView;
	}
}
