/*
 * Opens a face's detail screen when its search result row is tapped, passing the face's rank,
 * title and English name to the SearchResultAdapter it was built with.
 */
package com.norratix.store.adapter;

import android.view.View;

import com.norratix.store.model.FaceInfo;

/**
 * Row click for faces; openFaceDetail ignores null or empty titles.
 */
class FaceSearchClickListener implements View.OnClickListener {
	final SearchResultAdapter adapter;
	final FaceInfo face;

	FaceSearchClickListener(SearchResultAdapter adapter, FaceInfo faceInfo) {
		this.adapter = adapter;
		this.face = faceInfo;
	}

	@Override
	public void onClick(View v) {
		adapter.openFaceDetail(face.getRank(), face.getTitle(),
				face.getEnglishName());
	}
}
