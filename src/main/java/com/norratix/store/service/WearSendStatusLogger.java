package com.norratix.store.service;

import android.util.Log;

class WearSendStatusLogger implements com.google.android.gms.common.api.n {
    final WatchService service;

    WearSendStatusLogger(WatchService service) {
        this.service = service;
    }

    @Override
    public void a(com.google.android.gms.common.api.m putDataMapResult) {
        this.logSendStatus((com.google.android.gms.wearable.b) putDataMapResult);
    }

    public void logSendStatus(com.google.android.gms.wearable.b putDataMapResult) {
        Log.e("", "----------sendDataToWearable status: " + putDataMapResult.a().toString());
    }

}
