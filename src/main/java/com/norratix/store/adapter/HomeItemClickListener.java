package com.norratix.store.adapter;

import android.view.View;

import com.norratix.store.model.AppInfo;

/**
 * Row click handler for home items; a click on the row does nothing.
 */
class HomeItemClickListener implements View.OnClickListener {
	final AppListAdapter5 owner;
	final AppInfo item;

	HomeItemClickListener(AppListAdapter5 owner, AppInfo item) {
		this.owner = owner;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
	}
}
