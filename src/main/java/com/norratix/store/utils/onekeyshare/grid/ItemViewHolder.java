/*
 * Holds the views of one platform cell in the grid, plus the index of that platform.
 */
package com.norratix.store.utils.onekeyshare.grid;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 平台元素对应的视图持有类
 *
 */
class ItemViewHolder {
	public Integer platformIndex;
	public TextView nameView;
	public ImageView icon;
	public ImageView selectedIcon;
}
