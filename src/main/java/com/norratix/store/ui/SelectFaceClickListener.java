/*
 * On click, selects the face behind this DownloadRequest and then shows its preview. Both calls
 * receive the request's getId() value, in that order.
 */
package com.norratix.store.ui;

import android.view.View;

import com.norratix.store.model.DownloadRequest;

class SelectFaceClickListener implements View.OnClickListener {
	final FaceDetailActivityV2 activity;
	final DownloadRequest item;
	
	SelectFaceClickListener(FaceDetailActivityV2 activity, DownloadRequest item) {
		this.activity = activity;
		this.item = item;
	}
	
	@Override
	public void onClick(View v) {
		activity.selectFace(item.getId());
		activity.showPreviewImage(item.getId());
	}
}
