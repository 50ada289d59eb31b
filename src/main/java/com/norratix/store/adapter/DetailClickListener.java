/*
 * Opens DetailActivity when a bound view is clicked, passing the item's rank under "id" and its
 * title under "title", and starting it from the adapter's context field. Each listener keeps the
 * AppInfo it was built with, so the click opens that item.
 */
package com.norratix.store.adapter;

import android.content.Intent;
import android.view.View;

import com.norratix.store.model.AppInfo;
import com.norratix.store.ui.DetailActivity;

class DetailClickListener implements View.OnClickListener {
	final SearchResultAdapter adapter;
	final AppInfo item;

	DetailClickListener(SearchResultAdapter adapter, AppInfo item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		Intent detailIntent = new Intent(adapter.context, DetailActivity.class);
		detailIntent.putExtra("id", item.getRank());
		detailIntent.putExtra("title", item.getTitle());
		adapter.context.startActivity(detailIntent);
	}
}
