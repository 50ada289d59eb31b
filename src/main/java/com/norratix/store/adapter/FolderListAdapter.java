/*
 * Adapter for a folder picker. Row 0 is a synthetic "all" entry, and rows from 1 on are NameKey
 * folders shifted by one, so folder i sits at row i+1. The all row shows the summed image count
 * and the first folder's cover. Folder rows are bound by FolderViewHolder, which reads this
 * adapter's context and thumbSize. selectedIndex, in row terms, decides which check mark shows.
 */
package com.norratix.store.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.norratix.store.R;
import com.norratix.store.model.NameKey;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FolderListAdapter extends BaseAdapter {

	Context context;

	private List items = new ArrayList();

	private LayoutInflater inflater;

	int selectedIndex = 0;

	int thumbSize;

	public FolderListAdapter(Context context) {
		this.context = context;
		this.inflater = (LayoutInflater) this.context.getSystemService("layout_inflater");
		this.thumbSize = this.context.getResources().getDimensionPixelOffset(R.dimen.folder_cover_size);
	}

	/**
	 * Sums each folder's item count. For example, folders of 3 and 5 images give 8, and no folders
	 * give 0.
	 */
	private int countImages() {
		int total = 0;
		if (this.items != null && this.items.size() > 0) {
			for (int i = 0; i < this.items.size(); i++) {
				total += ((NameKey) this.items.get(i)).items.size();
			}
		}
		return total;
	}

	public int getSelectedIndex() {
		return this.selectedIndex;
	}

	public NameKey getFolderAt(int position) {
		NameKey folder = null;
		// Row 0 has no folder, so null is returned. Row p maps to items index p-1.
		if (position != 0) {
			folder = (NameKey) this.items.get(position - 1);
		}
		return folder;
	}

	public void setItems(List items) {
		if (items == null || items.size() <= 0) {
			this.items.clear();
		} else {
			this.items = items;
		}
		notifyDataSetChanged();
	}

	public void setSelectedIndex(int index) {
		if (this.selectedIndex != index) {
			this.selectedIndex = index;
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		// The extra row is the all entry, so the count is at least 1 even with no folders.
		return this.items.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		return getFolderAt(position);
	}

	@Override
	public long getItemId(int position) {
		return (long) position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FolderViewHolder holder;
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.list_item_dir, parent, false);
			holder = new FolderViewHolder(this, convertView);
		} else {
			holder = (FolderViewHolder) convertView.getTag();
		}
		if (holder != null) {
			if (position == 0) {
				holder.title.setText(this.context.getString(R.string.local_dial_dir_all));
				holder.count.setText(new StringBuilder(String.valueOf(countImages())).append(this.context.getString(R.string.photo_unit)).toString());
				// With no folders, the all row's thumbnail is not set and keeps whatever a
				// recycled view held.
				if (this.items.size() > 0) {
					Picasso.with(this.context).load(new File(((NameKey) this.items.get(0)).detail.path)).error(R.drawable.zhanweitu).resize(this.thumbSize, this.thumbSize).centerCrop().into(holder.thumb);
				}
			} else {
				holder.bind(getFolderAt(position));
			}
			// The check mark is set on every bind, so a recycled row never keeps another row's
			// check.
			if (this.selectedIndex == position) {
				holder.checkMark.setVisibility(View.VISIBLE);
			} else {
				holder.checkMark.setVisibility(View.INVISIBLE);
			}
		}
		return convertView;
	}
}
