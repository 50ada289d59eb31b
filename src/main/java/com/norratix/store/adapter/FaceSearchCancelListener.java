/*
 * On click, passes the face's key and the adapter's context to StoreUtils.launchApp, then disables
 * the button given at construction so that button stops taking clicks. That button need not be the
 * clicked view v.
 */
package com.norratix.store.adapter;

import android.view.View;
import android.widget.Button;

import com.norratix.store.model.FaceInfo;
import com.norratix.store.utils.StoreUtils;

class FaceSearchCancelListener implements View.OnClickListener {
	final SearchResultAdapter adapter;
	final FaceInfo face;
	final Button button;

	FaceSearchCancelListener(SearchResultAdapter adapter, FaceInfo faceInfo,
			Button cancelButton) {
		this.adapter = adapter;
		this.face = faceInfo;
		this.button = cancelButton;
	}

	@Override
	public void onClick(View v) {
		StoreUtils.launchApp(adapter.context, face.key);
		button.setEnabled(false);
	}
}
