/*
 * Retry handler for a face grid item. It passes the package name to StoreUtils.startDownload, then
 * switches the row to its downloading look. Progress is reset to zero and shown, the action button
 * turns blue with the download_pause label, and the open button is removed.
 */
package com.norratix.store.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import com.norratix.store.R;
import com.norratix.store.model.FaceInfo;
import com.norratix.store.utils.StoreUtils;

class RetryDownloadClickListener implements View.OnClickListener {

	final FaceGridAdapter adapter;

	final FaceInfo app;

	final ProgressBar progressBar;

	final Button actionButton;

	final Button openButton;

	RetryDownloadClickListener(FaceGridAdapter adapter, FaceInfo app, ProgressBar progressBar, Button button, Button button2) {
		this.adapter = adapter;
		this.app = app;
		this.progressBar = progressBar;
		this.actionButton = button;
		this.openButton = button2;
	}

	@Override
	public void onClick(View v) {
		StoreUtils.startDownload(this.adapter.context, this.app.packageName);
		// The row changes right after the call and does not wait for any progress report.
		this.progressBar.setProgress(0);
		this.progressBar.setVisibility(View.VISIBLE);
		this.actionButton.setBackgroundResource(R.color.blue);
		this.actionButton.setText(this.adapter.context.getString(R.string.download_pause));
		this.openButton.setVisibility(View.GONE);
	}
}
