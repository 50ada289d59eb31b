/*
 * Holds one file row's thumbnail, check icon and check container, and stores itself as the row's
 * tag so FileListAdapter can reuse it. bind reads the adapter's showCheckBox, selectedItems and
 * thumbSize on each call, so changes to those show on the next bind.
 */
package com.norratix.store.adapter;

import android.view.View;
import android.widget.ImageView;

import com.norratix.store.R;
import com.norratix.store.model.ContentBlock;
import com.squareup.picasso.Picasso;

import java.io.File;

class FileViewHolder {

	ImageView thumbnail;
	ImageView checkIcon;
	View checkContainer;

	final FileListAdapter adapter;

	FileViewHolder(FileListAdapter adapter, View convertView) {
		this.adapter = adapter;
		this.thumbnail = (ImageView) convertView.findViewById(R.id.thumbnail);
		this.checkIcon = (ImageView) convertView.findViewById(R.id.checkbox);
		this.checkContainer = convertView.findViewById(R.id.checkbox_container);
		convertView.setTag(this);
	}

	/**
	 * A null item, as for the header slot, leaves the row untouched.
	 */
	void bind(ContentBlock item) {
		if (item != null) {
			if (adapter.showCheckBox) {
				checkIcon.setVisibility(View.VISIBLE);
				if (adapter.selectedItems.contains(item)) {
					checkIcon.setImageResource(R.drawable.btn_check_on_selected);
					checkContainer.setVisibility(View.VISIBLE);
				} else {
					checkIcon.setImageResource(R.drawable.btn_check_off_normal);
					checkContainer.setVisibility(View.GONE);
				}
			} else {
				checkIcon.setVisibility(View.GONE);
			}

			File f = new File(item.path);
			// Picasso loads only when thumbSize is positive. It resizes the file to a thumbSize
			// square with center crop and shows empty_photo while loading; at 0 the previous image
			// stays in the view.
			if (adapter.thumbSize > 0) {
				Picasso.with(adapter.context).load(f).placeholder(R.drawable.empty_photo)
						.resize(adapter.thumbSize, adapter.thumbSize)
						.centerCrop().into(thumbnail);
			}
		}
	}

}
