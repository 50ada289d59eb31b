/*
 * Receives the result of the put made by sendDataToWearable; the generic onResult casts it to
 * DataItemResult and passes it to an overload that does nothing with it.
 */
package com.norratix.store.ui;

class PutDataResultCallback implements com.google.android.gms.common.api.ResultCallback {

	final DownloadAppFragment owner;
	
	PutDataResultCallback(DownloadAppFragment owner){
		this.owner = owner;
	}
	@Override
	public void onResult(com.google.android.gms.common.api.Result arg0) {
		onResult((com.google.android.gms.wearable.DataApi.DataItemResult) arg0);
	}

	public void onResult(com.google.android.gms.wearable.DataApi.DataItemResult putDataRateResult){
	}
}
