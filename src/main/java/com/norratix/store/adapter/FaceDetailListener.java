/*
 * Row click handler that passes its face to WatchFaceAdapter.openDetail, which does nothing for
 * null and otherwise starts the detail screen.
 */
package com.norratix.store.adapter;

import android.view.View;

import com.norratix.store.model.FaceInfo;

class FaceDetailListener implements View.OnClickListener {
	final WatchFaceAdapter adapter;
	final FaceInfo face;
	FaceDetailListener(WatchFaceAdapter adapter, FaceInfo face) {
		this.adapter = adapter;
		this.face = face;
	}
	@Override
	public void onClick(View view) {
		adapter.openDetail(face);
	}
}
