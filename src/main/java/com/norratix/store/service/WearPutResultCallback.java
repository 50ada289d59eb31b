package com.norratix.store.service;

class WearPutResultCallback implements com.google.android.gms.common.api.n {
    final WeatherManager manager;

    WearPutResultCallback(WeatherManager manager) {
        this.manager = manager;
    }

    @Override
    public void a(com.google.android.gms.common.api.m result) {
        this.onPutResult((com.google.android.gms.wearable.b) result);
    }

    public void onPutResult(com.google.android.gms.wearable.b putResult) {

    }
}
