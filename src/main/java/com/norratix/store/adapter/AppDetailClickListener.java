/*
 * Opens DetailActivity for a tapped app row, passing the app's id and title as the "id" and
 * "title" extras and starting it from the adapter's context.
 */
package com.norratix.store.adapter;

import android.content.Intent;
import android.view.View;

import com.norratix.store.model.AppInfo;
import com.norratix.store.ui.DetailActivity;

class AppDetailClickListener implements View.OnClickListener {

	final AppInfo app;
	final AppListAdapter3 adapter;

	AppDetailClickListener(AppListAdapter3 adapter, AppInfo app) {
		this.adapter = adapter;
		this.app = app;
	}

	@Override
	public void onClick(View view) {
		Intent in = new Intent(adapter.context, DetailActivity.class);
		in.putExtra("id", app.getId());
		in.putExtra("title", app.getTitle());
		adapter.context.startActivity(in);
	}

}
