package com.norratix.store.adapter;

import android.content.Intent;
import android.view.View;

import com.norratix.store.model.AppInfo;
import com.norratix.store.ui.DetailActivity;

/**
 * Row click handler for home items: opens DetailActivity for the bound app, passing its id under
 * "id" and its title under "title", started from the owner adapter's context.
 */
class HomeItemClickListener implements View.OnClickListener {
	final TopicAppListAdapter owner;
	final AppInfo item;

	HomeItemClickListener(TopicAppListAdapter owner, AppInfo item) {
		this.owner = owner;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(owner.context, DetailActivity.class);
		intent.putExtra("id", item.getId());
		intent.putExtra("title", item.getTitle());
		owner.context.startActivity(intent);
	}
}
