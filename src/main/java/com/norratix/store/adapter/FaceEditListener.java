/*
 * Handles clicks on a face row's edit icon by asking the adapter to show its edit/share popup. The
 * popup is anchored to the stored ImageView, not to the view passed to onClick.
 */
package com.norratix.store.adapter;

import android.view.View;
import android.widget.ImageView;

import com.norratix.store.model.FaceInfo;

class FaceEditListener implements View.OnClickListener {
	final WatchFaceAdapter adapter;
	final ImageView view;
	final FaceInfo face;
	FaceEditListener(WatchFaceAdapter adapter, ImageView view, FaceInfo face) {
		this.adapter = adapter;
		this.view = view;
		this.face = face;
	}
	@Override
	public void onClick(View menuview) {
		adapter.showPopup(view, face);
	}
}
