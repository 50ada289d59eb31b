/*
 * Passes a face grid item's package name to StoreUtils.openApp with the adapter's context, and
 * changes nothing in the row.
 */
package com.norratix.store.adapter;

import android.view.View;

import com.norratix.store.model.FaceInfo;
import com.norratix.store.utils.StoreUtils;

class OpenAppClickListener implements View.OnClickListener {

	final FaceInfo app;

	final FaceGridAdapter adapter;

	OpenAppClickListener(FaceGridAdapter adapter, FaceInfo app) {
		this.adapter = adapter;
		this.app = app;
	}

	@Override
	public void onClick(View v) {
		StoreUtils.openApp(this.adapter.context, this.app.packageName);
	}
}
