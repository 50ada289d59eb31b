/*
 * Shows an array of names as plain text rows in the language_item layout. It is the same layout
 * FontNameAdapter uses, but the full string is shown, extension included, and the typeface is left
 * as the layout sets it.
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

public class StringListAdapter extends BaseAdapter {
	private Context context;
	private String[] names;

	public StringListAdapter(Context context, String[] names) {
		this.context = context;
		this.names = names;
	}

	@Override
	public int getCount() {
		// The constructor's array must be non-null, or this throws. An empty array yields no rows.
		return names.length;
	}

	@Override
	public Object getItem(int position) {
		return names[(int) position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row keeps its inflated layout, and only the label text is replaced for the
		// new position.
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.language_item, null);
		}
		String sname = names[(int) position];
		TextView tv = (TextView) ViewUtils.findCachedView(convertView,
				R.id.language_name);
		tv.setText(sname);

		return convertView;
	}
}
