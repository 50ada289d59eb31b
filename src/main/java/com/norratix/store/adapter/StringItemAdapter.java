/*
 * Shows an array of strings, one per row, in the R.layout.item layout. getItem returns the string
 * at the position, and getItemId returns the position itself.
 */
package com.norratix.store.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norratix.store.R;
import com.norratix.store.utils.ViewUtils;

public class StringItemAdapter extends BaseAdapter {
	private Context context;
	private String[] items;

	public StringItemAdapter(Context context, String[] itemNames) {
		this.context = context;
		this.items = itemNames;
	}

	@Override
	public int getCount() {
		// The array passed to the constructor must be non-null or this throws. An empty array
		// yields no rows.
		return items.length;
	}

	@Override
	public Object getItem(int position) {
		return items[(int) position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A row is inflated only when no recycled view is offered. The label is then found through
		// ViewUtils.findCachedView and overwritten for the new position.
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.item, null);
		}
		String sname = items[(int) position];
		TextView tv = (TextView) ViewUtils.findCachedView(convertView,
				R.id.language_name);
		tv.setText(sname);

		return convertView;
	}
}
