/*
 * On click, hands the adapter's context, the face's key and the action string
 * "com.action.face.search.delete" to StoreUtils.getFaceType. It then sets the stored button's
 * background to the blue selector drawable. The button is the one passed to the constructor, not
 * necessarily the clicked view v.
 */
package com.norratix.store.adapter;

import android.view.View;
import android.widget.Button;

import com.norratix.store.R;
import com.norratix.store.model.FaceInfo;
import com.norratix.store.utils.StoreUtils;

class FaceSearchDeleteListener implements View.OnClickListener {
	final SearchResultAdapter adapter;
	final FaceInfo face;
	final Button button;

	FaceSearchDeleteListener(SearchResultAdapter adapter, FaceInfo faceInfo,
			Button downloadButton) {
		this.adapter = adapter;
		this.face = faceInfo;
		this.button = downloadButton;
	}

	@Override
	public void onClick(View v) {
		StoreUtils.getFaceType(adapter.context, face.key,
				"com.action.face.search.delete");
		button.setBackgroundResource(R.drawable.btn_general_blue_selector);
	}
}
