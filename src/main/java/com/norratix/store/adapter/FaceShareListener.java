/*
 * On a tap of the row's remove button, sends StoreUtils' local-watch-delete broadcast for the
 * item's face id.
 */
package com.norratix.store.adapter;

import android.view.View;

import com.norratix.store.model.FaceInfo;
import com.norratix.store.utils.StoreUtils;

class FaceShareListener implements View.OnClickListener {

	final FaceInfo item;
	final FaceListAdapter adapter;

	FaceShareListener(FaceListAdapter adapter, FaceInfo item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		StoreUtils.broadcastLocalWatchDelete(adapter.context, item.getFaceId());
	}

}
