package com.norratix.store.ui;

class PutDataResultCallback implements com.google.android.gms.common.api.n {

	final DownloadAppFragment owner;
	
	PutDataResultCallback(DownloadAppFragment owner){
		this.owner = owner;
	}
	@Override
	public void a(com.google.android.gms.common.api.m arg0) {
		onResult((com.google.android.gms.wearable.b) arg0);
	}

	public void onResult(com.google.android.gms.wearable.b putDataRateResult){
	}
}
