/*
 * Cancel handler for a face grid item. It passes the item's package name to
 * StoreUtils.cancelDownload with the flag false, then puts the detail_button background back on
 * the button it was given.
 */
package com.norratix.store.adapter;

import android.view.View;
import android.widget.Button;

import com.norratix.store.R;
import com.norratix.store.model.FaceInfo;
import com.norratix.store.utils.StoreUtils;

class CancelDownloadClickListener implements View.OnClickListener {

	final FaceGridAdapter adapter;

	final FaceInfo app;

	final Button button;

	CancelDownloadClickListener(FaceGridAdapter adapter, FaceInfo app, Button button) {
		this.adapter = adapter;
		this.app = app;
		this.button = button;
	}

	@Override
	public void onClick(View view) {
		StoreUtils.cancelDownload(this.adapter.context, this.app.packageName, false);
		// The return of the cancel call is not checked, so the background is reset on every click.
		this.button.setBackgroundResource(R.drawable.detail_button);
	}

}
