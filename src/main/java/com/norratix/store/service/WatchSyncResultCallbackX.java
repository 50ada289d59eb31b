package com.norratix.store.service;

class WatchSyncResultCallbackX implements com.google.android.gms.common.api.n {
    final WatchSyncService service;

    WatchSyncResultCallbackX(WatchSyncService service) {
        this.service = service;
    }

    @Override
    public void a(com.google.android.gms.common.api.m result) {
        this.onResult((com.google.android.gms.wearable.b) result);
    }

    public void onResult(com.google.android.gms.wearable.b result) {

    }
}
