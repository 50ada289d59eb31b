/*
 * On tap, sends StoreUtils' face-sync broadcast for the bound item's face id from the adapter's
 * context.
 */
package com.norratix.store.adapter;

import android.view.View;

import com.norratix.store.model.FaceInfo;
import com.norratix.store.utils.StoreUtils;

class FaceCommentListener implements View.OnClickListener {
	
	final FaceInfo item;
	final FaceListAdapter adapter;

	FaceCommentListener(FaceListAdapter adapter, FaceInfo item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		
		StoreUtils.broadcastFaceSync(adapter.context, item.getFaceId());
	}

}
