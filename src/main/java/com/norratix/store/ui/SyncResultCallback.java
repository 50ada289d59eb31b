/*
 * Receives the result of the sync put made by sendAppManageSync; the generic onResult casts it to
 * DataItemResult and passes it to an overload that does nothing with it.
 */
package com.norratix.store.ui;

class SyncResultCallback implements com.google.android.gms.common.api.ResultCallback {

	final DownloadAppFragment owner;

	SyncResultCallback(DownloadAppFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onResult(com.google.android.gms.common.api.Result arg0) {
		onResult((com.google.android.gms.wearable.DataApi.DataItemResult) arg0);
	}

	public void onResult(com.google.android.gms.wearable.DataApi.DataItemResult dataResult) {

	}
}
