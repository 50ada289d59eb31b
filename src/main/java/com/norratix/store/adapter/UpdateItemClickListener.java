/*
 * Opens details for an update-list row through UpdateListAdapter.openDetailActivity, which does
 * nothing unless the title and English name are both non-empty.
 */
package com.norratix.store.adapter;

import android.view.View;

import com.norratix.store.model.FaceInfo;

class UpdateItemClickListener implements View.OnClickListener {

	final FaceInfo app;

	final UpdateListAdapter adapter;

	UpdateItemClickListener(UpdateListAdapter adapter, FaceInfo app) {
		this.adapter = adapter;
		this.app = app;
	}

	@Override
	public void onClick(View v) {
		adapter.openDetailActivity(app.getId(), app.getTitle(), app.getEnglishName());
	}
}
