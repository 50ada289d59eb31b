/*
 * Forwards a row tap to FaceListAdapter.openFaceDetail with the item's id, title and English name.
 * Nothing opens when the title is empty.
 */
package com.norratix.store.adapter;

import android.view.View;

import com.norratix.store.model.FaceInfo;

class FaceItemClickListener implements View.OnClickListener {

	final FaceInfo item;
	final FaceListAdapter adapter;

	FaceItemClickListener(FaceListAdapter adapter, FaceInfo item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		adapter.openFaceDetail(item.getFaceId(), item.getTitle(), item.getEnglishName());
	}

}
