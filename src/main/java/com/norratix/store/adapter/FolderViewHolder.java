/*
 * Holds one folder row's views and fills them from a NameKey: the label, the item count followed
 * by the photo_unit string, and a square, center-cropped cover loaded by Picasso from the folder's
 * detail path. It reads context and thumbSize from the owning FolderListAdapter. It stores itself
 * as the row view's tag so getView can reuse it.
 */
package com.norratix.store.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norratix.store.R;
import com.norratix.store.model.NameKey;
import com.squareup.picasso.Picasso;

import java.io.File;

class FolderViewHolder {

	final FolderListAdapter owner;

	ImageView thumb;

	TextView title;

	TextView count;

	ImageView checkMark;

	FolderViewHolder(FolderListAdapter owner, View view) {
		this.owner = owner;
		this.thumb = (ImageView) view.findViewById(R.id.cover);
		this.title = (TextView) view.findViewById(R.id.name);
		this.count = (TextView) view.findViewById(R.id.count);
		this.checkMark = (ImageView) view.findViewById(R.id.cover_checked);
		view.setTag(this);
	}

	void bind(NameKey folder) {
		this.title.setText(folder.label);
		this.count.setText(new StringBuilder(String.valueOf(folder.items.size())).append(this.owner.context.getString(R.string.photo_unit)).toString());
		Picasso.with(this.owner.context).load(new File(folder.detail.path)).placeholder(R.drawable.zhanweitu).resize(this.owner.thumbSize, this.owner.thumbSize).centerCrop().into(this.thumb);
	}
}
