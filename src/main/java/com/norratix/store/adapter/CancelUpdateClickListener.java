/*
 * Cancel handler for UpdateListAdapter rows. It passes the row's package name to
 * StoreUtils.cancelDownload with the flag false, then sets the detail_button background on the
 * stored button, which getView supplies as the row's action button.
 */
package com.norratix.store.adapter;

import android.view.View;
import android.widget.Button;

import com.norratix.store.R;
import com.norratix.store.model.FaceInfo;
import com.norratix.store.utils.StoreUtils;

class CancelUpdateClickListener implements View.OnClickListener {

	final Button button;

	final UpdateListAdapter adapter;

	final FaceInfo app;

	CancelUpdateClickListener(UpdateListAdapter adapter, FaceInfo app, Button button) {
		this.adapter = adapter;
		this.app = app;
		this.button = button;
	}

	@Override
	public void onClick(View v) {
		StoreUtils.cancelDownload(this.adapter.context, this.app.packageName, false);
		// Only the background changes here, and the row's visibility is left for getView to set on
		// the next bind.
		this.button.setBackgroundResource(R.drawable.detail_button);
	}

}
