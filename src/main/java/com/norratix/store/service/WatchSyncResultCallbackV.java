package com.norratix.store.service;

class WatchSyncResultCallbackV implements com.google.android.gms.common.api.n {
    final WatchSyncService service;

    WatchSyncResultCallbackV(WatchSyncService service) {
        this.service = service;
    }

    @Override
    public void a(com.google.android.gms.common.api.m result) {
        this.onResult((com.google.android.gms.wearable.b) result);
    }

    public void onResult(com.google.android.gms.wearable.b result) {

    }
}
