/*
 * Shows topic items in a list with sticky section headers. Each row's getHeaderId is its TopicItem
 * id, and the headers library gives rows with equal ids one shared header. getHeaderView builds
 * that header from the item at the given position, using its header and description. getView binds
 * icon, subtitle and title, hides each view whose value is null or empty, and attaches a
 * StickyTopicClickListener to the row.
 */
package com.norratix.store.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norratix.store.AppContext;
import com.norratix.store.R;
import com.norratix.store.model.TopicItem;
import com.norratix.store.utils.ViewUtils;
import com.norratix.store.widgets.common.stickylistheaders.StickyListHeadersAdapter;

import java.util.ArrayList;

public class StickyTopicAdapter extends BaseAdapter implements StickyListHeadersAdapter {
	final Context context;
	ArrayList items;
	private LayoutInflater inflater;

	public StickyTopicAdapter(Context context, ArrayList items) {
		this.context = context;
		this.items = items;
		// Created once and reused for every header and row inflation.
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		View view;
		if (convertView == null) {
			// Inflated against parent without attaching, so its layout parameters apply while the
			// list stays in charge of adding it.
			view = this.inflater.inflate(R.layout.app_detail_header, parent, false);
		} else {
			view =convertView;
		}
		TextView text = (TextView) ViewUtils.findCachedView(view, R.id.sticky_list_item_header_txt);
		TextView description = (TextView) ViewUtils.findCachedView(view, R.id.sticky_list_item_header_desc);
		TopicItem item = (TopicItem) getItem(position);
		if (item != null) {
			// Visibility is reset in both branches because convertView may come from a header with
			// different content.
			if (TextUtils.isEmpty(item.getHeader())) {
				text.setVisibility(View.GONE);
			} else {
				text.setVisibility(View.VISIBLE);
				text.setText(item.getHeader());
			}

			if (TextUtils.isEmpty(item.getDescription())) {
				description.setVisibility(View.GONE);
			} else {
				description.setVisibility(View.VISIBLE);
				description.setText(item.getDescription());
			}
		}
		return view;
	}

	@Override
	public long getHeaderId(int position) {
		// Casts without a null check, so every element must be a non-null TopicItem.
		return ((TopicItem) getItem(position)).getId();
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		if (convertView == null) {
			view = (inflater.inflate(R.layout.app_detail_item, parent, false));
		} else {
			view = convertView;
		}
		ImageView icon = (ImageView) ViewUtils.findCachedView(view, R.id.app_detail_item_icon);
		// The subtitle goes into the view whose id matches the header text view, and the item's
		// title goes into the description view.
		TextView text = (TextView) ViewUtils.findCachedView(view, R.id.sticky_list_item_header_txt);
		TextView description = (TextView) ViewUtils.findCachedView(view, R.id.app_detail_item_desc);

		TopicItem item = (TopicItem) getItem(position);

		if (item != null) {
			// TextUtils.isEmpty treats null and "" alike, so a missing URL hides the icon instead
			// of loading an image.
			if (TextUtils.isEmpty(item.getIconUrl())) {
				icon.setVisibility(View.GONE);
			} else {
				icon.setVisibility(View.VISIBLE);
				AppContext.getInstance().getImageLoader().displayImage(item.getIconUrl(), icon);
			}

			if (TextUtils.isEmpty(item.getSubtitle())) {
				text.setVisibility(View.GONE);
			} else {
				text.setVisibility(View.VISIBLE);
				text.setText(item.getSubtitle());
			}

			if (TextUtils.isEmpty(item.getTitle())) {
				description.setVisibility(View.GONE);
			} else {
				description.setVisibility(View.VISIBLE);
				description.setText(item.getTitle());
			}
			
			view.setOnClickListener(new StickyTopicClickListener(this, item));
		}

		return view;
	}
}
