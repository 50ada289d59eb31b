/*
 * Update handler for an update-list row. It passes the package name to StoreUtils.startUpdate and
 * switches the controls at once. The progress bar is reset to zero and shown, the action and open
 * buttons are hidden, and the next-action button takes their place.
 */
package com.norratix.store.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import com.norratix.store.model.FaceInfo;
import com.norratix.store.utils.StoreUtils;

class UpdateClickListener implements View.OnClickListener {

	final UpdateListAdapter adapter;

	final FaceInfo app;

	final ProgressBar progressBar;

	final Button actionButton;

	final Button nextActionButton;

	final Button openButton;

	UpdateClickListener(UpdateListAdapter adapter, FaceInfo app, ProgressBar progressBar, Button button, Button button2, Button button3) {
		this.adapter = adapter;
		this.app = app;
		this.progressBar = progressBar;
		this.actionButton = button;
		this.nextActionButton = button2;
		this.openButton = button3;
	}

	@Override
	public void onClick(View v) {
		StoreUtils.startUpdate(this.adapter.context, this.app.packageName);
		this.progressBar.setProgress(0);
		this.progressBar.setVisibility(View.VISIBLE);
		// INVISIBLE rather than GONE keeps the hidden buttons' space, so the row layout does not
		// shift.
		this.actionButton.setVisibility(View.INVISIBLE);
		this.nextActionButton.setVisibility(View.VISIBLE);
		this.openButton.setVisibility(View.INVISIBLE);
	}
}
