/*
 * Lists font file names from the assets "fonts/" folder, showing each name without its extension
 * and drawn in its own typeface. getView reuses a recycled row when one is offered and finds the
 * label through ViewUtils.findCachedView. It builds the typeface from the asset path on every
 * bind.
 */
package com.norratix.store.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norratix.store.R;
import com.norratix.store.utils.ViewUtils;

public class FontNameAdapter extends BaseAdapter {
	private Context context;
	private String[] fontFiles;

	public FontNameAdapter(Context context, String[] fontFiles) {
		this.context = context;
		this.fontFiles = fontFiles;
	}

	@Override
	public int getCount() {
		return fontFiles.length;
	}

	@Override
	public Object getItem(int position) {
		return fontFiles[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.language_item, null);
		}
		String str = fontFiles[(int) position];
		TextView tv = (TextView) ViewUtils.findCachedView(convertView,
				R.id.language_name);
		// Cuts at the last dot, so "serif.ttf" shows "serif". A name with no dot makes lastIndexOf
		// return -1, and substring then throws.
		tv.setText(str.substring(0, str.lastIndexOf(".")));
		tv.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/"
				+ fontFiles[(int) position]));
		return convertView;
	}
}
