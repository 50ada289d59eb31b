/*
 * Backs an AbsListView of files shown as thumbnails, with an optional header at position 0 that
 * shifts every item index by one. getView inflates the header fresh each time and binds file rows
 * through FileViewHolder, which reads showCheckBox, selectedItems and thumbSize directly from this
 * adapter. The selection is a list of ContentBlock objects that lasts until setItems clears it;
 * toggleSelection and selectPaths change it and refresh the view.
 */
package com.norratix.store.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.norratix.store.R;
import com.norratix.store.model.ContentBlock;

import java.util.ArrayList;
import java.util.List;

public class FileListAdapter extends BaseAdapter {

	Context context;
	private LayoutInflater inflater;
	private List items = new ArrayList();
	private boolean headerEnabled = true;
	/**
	 * FileViewHolder reads this on bind, and setShowCheckBox does not refresh the view, so a
	 * change appears on the next redraw.
	 */
	boolean showCheckBox = true;
	List selectedItems = new ArrayList();

	public FileListAdapter(Context context, boolean needHeader) {
		this.context = context;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.headerEnabled = needHeader;
		// Until setThumbSize is called, rows use MATCH_PARENT for both width and height.
		this.itemLayoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
				AbsListView.LayoutParams.MATCH_PARENT);
	}

	/**
	 * Matches paths case-insensitively and returns the first match, or null when there is none.
	 */
	private ContentBlock findItemByPath(String path) {
		ContentBlock item = null;
		if (items != null && items.size() > 0) {
			for (Object entry : items) {
				ContentBlock cb = (ContentBlock) entry;
				if (cb.path.equalsIgnoreCase(path)) {
					item = cb;
					break;
				}
			}
		}
		return item;
	}

	int thumbSize;
	private AbsListView.LayoutParams itemLayoutParams;

	/**
	 * Only a new value rebuilds the layout params and refreshes; for example, 120 makes every row
	 * 120 by 120 pixels.
	 */
	public void setThumbSize(int px) {
		if (thumbSize != px) {
			thumbSize = px;
			itemLayoutParams = new AbsListView.LayoutParams(thumbSize, thumbSize);
			notifyDataSetChanged();
		}
	}

	/**
	 * The selection is always cleared first. A null or empty argument clears the current list in
	 * place, and that list may be the one the caller last passed in.
	 */
	public void setItems(List entries) {
		selectedItems.clear();
		if (entries != null && entries.size() > 0) {
			items = entries;
		} else {
			items.clear();
		}
		notifyDataSetChanged();
	}

	public void setShowCheckBox(boolean value) {
		showCheckBox = value;
	}

	public boolean isHeaderEnabled() {
		return headerEnabled;
	}

	public void toggleSelection(ContentBlock fi) {
		if (selectedItems.contains(fi)) {
			selectedItems.remove(fi);
		} else {
			selectedItems.add(fi);
		}
		notifyDataSetChanged();
	}

	/**
	 * Paths with no matching item are skipped, and the view refreshes only if the selection is
	 * non-empty afterwards.
	 */
	public void selectPaths(ArrayList pathList) {
		for (String mp : (ArrayList<String>) pathList) {
			ContentBlock cb = findItemByPath(mp);
			if (cb != null) {
				selectedItems.add(cb);
			}
		}
		if (selectedItems.size() > 0) {
			notifyDataSetChanged();
		}
	}

	/**
	 * With the header on, position 0 returns null and position n maps to item n-1; for example,
	 * position 3 is item 2.
	 */
	public ContentBlock getItemAt(int position) {
		if (headerEnabled) {
			if (position == 0)
				return null;
			else
				return (ContentBlock) items.get(position - 1);
		} else {
			return (ContentBlock) items.get(position);
		}
	}

	public void setHeaderEnabled(boolean value) {
		if (headerEnabled != value) {
			headerEnabled = value;
			notifyDataSetChanged();
		}
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		int type = 1;
		if (headerEnabled && position == 0) {
			// this is header
			type = 0;
		}
		return type;
	}

	@Override
	public int getCount() {
		int ret_val = headerEnabled ? items.size() + 1 : items.size();
		return ret_val;
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// The header is inflated fresh and its tag cleared, so a recycled header that reaches the
		// row branch has no holder and is replaced by a new row view.
		int viewType = this.getItemViewType(position);
		if (viewType == 0) {
			// header
			convertView = inflater.inflate(R.layout.list_header_file, parent,
					false);
			convertView.setTag(null);
		} else if (viewType == 1) {
			// file row
			FileViewHolder holder = null;
			if (convertView == null) {

				convertView = inflater
						.inflate(R.layout.row_file, parent, false);
				holder = new FileViewHolder(this, convertView);
			} else {
				holder = (FileViewHolder) convertView.getTag();
				if (holder == null) {
					convertView = inflater.inflate(R.layout.row_file, parent,
							false);
					holder = new FileViewHolder(this, convertView);
				}
			}

			if (holder != null) {
				ContentBlock item = (ContentBlock) getItemAt(position);
				holder.bind(item);
			}
		}

		// The params are replaced whenever the height differs from thumbSize, and the header gets
		// them too. With thumbSize 0 and a MATCH_PARENT height of -1, this runs on every call.
		if (((AbsListView.LayoutParams) convertView.getLayoutParams()).height != thumbSize) {
			convertView.setLayoutParams(itemLayoutParams);
		}

		return convertView;
	}
}
