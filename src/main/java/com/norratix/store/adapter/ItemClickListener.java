/*
 * Opens details for a face grid item by passing its id, title and English name to
 * FaceGridAdapter.openDetailActivity.
 */
package com.norratix.store.adapter;

import android.view.View;

import com.norratix.store.model.FaceInfo;

class ItemClickListener implements View.OnClickListener {
	final FaceGridAdapter adapter;

	final FaceInfo app;

    ItemClickListener(FaceGridAdapter adapter, FaceInfo app) {
        this.adapter = adapter;
        this.app = app;
    }

    @Override
    public void onClick(View view) {
        this.adapter.openDetailActivity(app.getId(), app.getTitle(), app.getEnglishName());
    }
}
