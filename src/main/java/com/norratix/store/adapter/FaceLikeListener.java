/*
 * Handles a tap on the like icon. A local item gets a local-delete broadcast. A remote item either
 * opens the login screen, when PrefUtils reports no login, or gets an add-collect broadcast with
 * its face id.
 */
package com.norratix.store.adapter;

import android.view.View;

import com.norratix.store.model.FaceInfo;
import com.norratix.store.utils.PrefUtils;
import com.norratix.store.utils.StoreUtils;

class FaceLikeListener implements View.OnClickListener {

	final FaceInfo item;
	final FaceListAdapter adapter;

	FaceLikeListener(FaceListAdapter adapter, FaceInfo item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		if (!item.isLocal()) {
			boolean isLoggedIn = PrefUtils.isLoggedIn(adapter.context);
			if (!isLoggedIn) {
				adapter.openLogin();
			} else {
				StoreUtils.broadcastAddCollect(adapter.context,
						item.getFaceId());
			}

		} else {
			StoreUtils.broadcastCollectLocalDeleteMain(adapter.context,
					item.getFaceId());
		}
	}

}
