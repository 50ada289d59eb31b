/*
 * Handles taps on a face row's status icon, using the FaceInfo and adapter captured when the row
 * was bound. Saving or removing goes through StoreUtils with the adapter's context and the face
 * id, and the login screen opens through the adapter's openLogin.
 */
package com.norratix.store.adapter;

import android.view.View;

import com.norratix.store.model.FaceInfo;
import com.norratix.store.utils.PrefUtils;
import com.norratix.store.utils.StoreUtils;

/**
 * Toggles local storage. An item that is not local needs a login first, and a local item is
 * removed without any login check.
 */
class FaceGridCollectClickListener implements View.OnClickListener {

	final FaceInfo app;

	final FaceGridAdapter adapter;

	FaceGridCollectClickListener(FaceGridAdapter adapter, FaceInfo app) {
		this.adapter = adapter;
		this.app = app;
	}

	@Override
	public void onClick(View v) {
		if (!app.isLocal()) {
			if (!PrefUtils.isLoggedIn(adapter.context)) {
				adapter.openLogin();
			} else {
				StoreUtils.saveToLocal(adapter.context, app.getId());
			}
		} else {
			StoreUtils.removeFromLocal(adapter.context, app.getId());
		}
	}
}
