/*
 * Broadcasts a face sync for one watch face when clicked. Visible faces send their faceId; other
 * faces send their path parsed as an integer, which throws NumberFormatException when the path is
 * not numeric.
 */
package com.norratix.store.adapter;

import android.view.View;

import com.norratix.store.model.FaceInfo;
import com.norratix.store.utils.StoreUtils;

class FaceActionListener implements View.OnClickListener {
	final WatchFaceAdapter adapter;
	final FaceInfo face;
	FaceActionListener(WatchFaceAdapter adapter, FaceInfo face) {
		this.adapter = adapter;
		this.face = face;
	}
	@Override
	public void onClick(View view) {
	    if (face.isVisible()) {
	        StoreUtils.broadcastFaceSync(adapter.context, face.faceId);
	    } else {
	        StoreUtils.broadcastFaceSync(adapter.context, Integer.parseInt(face.getPath()));
	    }
	}
}
