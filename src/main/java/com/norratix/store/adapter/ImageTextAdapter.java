/*
 * Shows ElementInfo entries as rows, each with an icon loaded from a resource id and a name.
 * Recycled rows are rebound on every call.
 */
package com.norratix.store.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norratix.store.R;
import com.norratix.store.model.ElementInfo;
import com.norratix.store.utils.ViewUtils;

import java.util.ArrayList;

public class ImageTextAdapter extends BaseAdapter {
	private ArrayList items;
	private Context context;

	public ImageTextAdapter(ArrayList items, Context context) {
		this.items = items;
		this.context = context;
	}

	/**
	 * A raw cast with no checks: a null list or an out-of-range position throws, and a
	 * non-ElementInfo element throws ClassCastException.
	 */
	public ElementInfo getEntry(int position) {
		return (ElementInfo) items.get(position);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getEntry(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView icon;
		TextView title;
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			// Inflated with no parent, so the root view's layout_* attributes from XML are not
			// applied; the list supplies default layout parameters.
			convertView = inflater.inflate(R.layout.layout_app_info_item, null);
		}
		icon = (ImageView) ViewUtils.findCachedView(convertView,
				R.id.app_icon);
		title = (TextView) ViewUtils.findCachedView(convertView,
				R.id.png_name);
		ElementInfo info = getEntry(position);
		icon.setImageResource(info.getIconRes());
		title.setText(info.getName());
		return convertView;
	}

}
